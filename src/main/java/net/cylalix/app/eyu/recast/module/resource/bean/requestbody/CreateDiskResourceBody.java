package net.cylalix.app.eyu.recast.module.resource.bean.requestbody;

/**
 * Request body of createDiskResource: a file already on the file server (fid) becomes an entry
 * named fileName in the netdisk folder parentId ("0" the top one) of personId.
 */
public class CreateDiskResourceBody {
    private String personId;
    private String parentId;
    private String fid;
    private String fileName;
    private long fileLength;

    public CreateDiskResourceBody(String personId, String parentId, String fid, String fileName, long fileLength) {
        this.personId = personId;
        this.parentId = parentId;
        this.fid = fid;
        this.fileName = fileName;
        this.fileLength = fileLength;
    }
}
