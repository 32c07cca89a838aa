/*
 * Declares POST calls as a Retrofit interface, whose implementation Retrofit generates at runtime.
 * Each method sends its single @Body argument as the request body and returns a Flowable that
 * emits the parsed response, and the request is made only when that Flowable is subscribed. Each
 * path begins with a slash, so Retrofit resolves it against the host of the base URL and drops any
 * path the base URL carries. All paths but uploadify go under /cms-gateway, while uploadify goes
 * under /cms-ft. uploadify takes a raw okhttp RequestBody and returns a raw ResponseBody, so the
 * caller builds and reads those bytes itself, and delClassDiskRes takes a HashMap whose keys and
 * values make up the body.
 */
package net.cylalix.app.eyu.recast.module.api.service;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CmsAddcollectsBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateDiskResourceBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateFolderBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.CreateNetdiskBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.DelDiskResBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.GetPlayPrevAndThumbUrlBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.MoveFilesBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.PersonalDiskBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.ProvincialResourcesBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.QueryDiskResourceBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.QueryResourceBean;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.RemoveCatalogBody;
import net.cylalix.app.eyu.recast.module.resource.bean.requestbody.RenameFolderBody;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.BaseResponseResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.CreateFolderResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.CreateNetdiskResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.GetPlayPrevAndThumbUrlResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.PersonalDiskResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.ProvincialResourcesResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.QueryDiskResourceResult;
import net.cylalix.app.eyu.recast.module.resource.bean.responsebody.QueryPublicResourceResult;
import net.cylalix.app.eyu.ui.classinfo.bean.ClassFileReq;
import net.cylalix.app.eyu.ui.classinfo.bean.ClassFileResp;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 通过网关代理，调用各资源提供方的服务
 */

public interface GatewayService {

    /**
     * 班级-班级资源
     */
    @POST("/cms-gateway/classResourceList")
    Flowable<ClassFileResp> queryClassResource(@Body ClassFileReq requestBody);

    /**
     * 班级个人网盘-班级资源
     */
    @POST("/cms-gateway/queryResources")
    Flowable<QueryPublicResourceResult> queryOthersPublicDiskResource(@Body QueryResourceBean requestBody);

    /**
     * 班级个人网盘-移动到班级网盘
     */
    @POST("/cms-gateway/createDiskResource")
    Flowable<BaseResponseResult> createDiskResource(@Body CreateDiskResourceBody requestBody);


    /**
     * 个人网盘-班级资源,移动到个人网盘
     */
    @POST("/cms-gateway/addOwnerCollects")
    Flowable<BaseResponseResult> addOwnerCollects(@Body CmsAddcollectsBody requestBody);

    /**
     * 班级-浙江省资源
     */
    @POST("/cms-gateway/solr/listZJResourcePage")
    Flowable<ProvincialResourcesResult> listZJResourcePage(@Body ProvincialResourcesBody requestBody);

    /**
     * 个人网盘-查询个人资源
     */
    @POST("/cms-gateway/personalDisk")
    Flowable<PersonalDiskResult> personalDisk(@Body PersonalDiskBody requestBody);

    /**
     * 个人网盘/班级网盘-上传
     */
    @POST("/cms-ft/uploadify")
    Flowable<ResponseBody> uploadify(@Body RequestBody requestBody);


    /**
     * 个人网盘/班级网盘-创建目录
     */
    @POST("/cms-gateway/createFolderJxb")
    Flowable<CreateFolderResult> createFolder(@Body CreateFolderBody requestBody);


    /**
     * 个人网盘/班级网盘-重命名目录
     */
    @POST("/cms-gateway/renameFolder")
    Flowable<BaseResponseResult> renameFolder(@Body RenameFolderBody requestBody);

    /**
     * 个人网盘/班级网盘-删除目录
     */
    @POST("/cms-gateway/removeCatalog")
    Flowable<BaseResponseResult> removeCatalog(@Body RemoveCatalogBody requestBody);

    /**
     * 个人网盘/班级网盘-删除资源
     */
    @POST("/cms-gateway/delDiskRes")
    Flowable<BaseResponseResult> delDiskRes(@Body DelDiskResBody requestBody);

    /**
     * 个人网盘/班级网盘-删除资源
     */
    @POST("/cms-gateway/removeResource")
    Flowable<BaseResponseResult> delClassDiskRes(@Body HashMap<String, Object> requestBody);


    /**
     * 个人网盘/班级网盘-查询上传的资源
     */
    @POST("/cms-gateway/queryDiskResource")
    Flowable<QueryDiskResourceResult> queryDiskResource(@Body QueryDiskResourceBody requestBody);

    /**
     * 个人网盘-创建网盘
     */
    @POST("/cms-gateway/createNetdisk")
    Flowable<CreateNetdiskResult> createNetdisk(@Body CreateNetdiskBody requestBody);


    /**
     * 班级网盘-移动资源
     */
    @POST("/cms-gateway/moveFiles")
    Flowable<BaseResponseResult> moveFiles(@Body MoveFilesBody requestBody);

    /**
     * Posts a GetPlayPrevAndThumbUrlBody to /cms-gateway/getPlayPrevAndThumbUrl and emits one
     * GetPlayPrevAndThumbUrlResult. As with every method here, a failed or non-success HTTP call
     * reaches the subscriber through the Flowable's error signal, not as an exception thrown by
     * this call.
     */
    @POST("/cms-gateway/getPlayPrevAndThumbUrl")
    Flowable<GetPlayPrevAndThumbUrlResult> getPlayPrevAndThumbUrl(@Body GetPlayPrevAndThumbUrlBody getPlayPrevAndThumbUrlBody);
}
