/*
 * Declares the Retrofit contract for the contacts, organisation, group, class and student
 * endpoints, with each method describing a single HTTP call under an account/api or user/api path.
 * Paths have no leading slash, so Retrofit resolves them against the base URL set on the Retrofit
 * instance that creates this interface. Each call is returned as an RxJava Flowable, and the
 * request is made only when the Flowable is subscribed. Methods that return ResponseBody leave
 * reading and parsing of the reply to the caller. Methods that return a bean type need the
 * converter registered on that Retrofit instance to decode the reply.
 */
package net.cylalix.app.eyu.ui.contact_v7.api;

import io.reactivex.Flowable;

import java.util.HashMap;

import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassHeadTeacherInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassStudentDetailsInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassStudentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.ClassTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduChildListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduDetailsInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.EduUserTotalNumInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.AllDepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.ContactListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentManagerListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.OrgInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubOrgListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubjectListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.TechnicalTitleListInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserPowerInfo;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.UserTypeInfo;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 版本7联系人Api
 */
public interface IContactService {
    //请求成功的状态码
    String RESPONSE_OK = "000000";

    /**
     * The map is serialised as the request body by the Retrofit converter, so its keys and value
     * types become the JSON field names and values. The raw ResponseBody must be read and closed
     * by the subscriber; nothing in this interface decodes it.
     */
    @POST("account/api/account/login")
    Flowable<ResponseBody> login(@Body HashMap<String, Object> params);

    /**
     * A GET request whose value is sent as the "account" query parameter. If jyAccount is null,
     * Retrofit omits the parameter from the URL instead of sending an empty one.
     */
    @GET("account/api/account/get-account-user-info")
    Flowable<ResponseBody> getAccountUserInfo(@Query("account") String jyAccount);

    /**
     * Like the other account/api calls, the arguments travel only in the posted map, so the caller
     * must fill in whatever fields the server expects before subscribing.
     */
    @POST("account/api/account/get-password-md5-encrypt")
    Flowable<ResponseBody> getPasswordMD5Encrypt(@Body HashMap<String, Object> params);

    /**
     * The user-side and parent-side password changes hit separate paths but share the same
     * signature, so the calling code chooses the endpoint, not a flag in the map.
     */
    @POST("account/api/account/modify-password-by-user")
    Flowable<ResponseBody> modifyPasswordByUser(@Body HashMap<String, Object> params);

    /**
     * Posts the map to the parent variant of the password change; the raw reply is returned
     * unparsed, exactly like modifyPasswordByUser.
     */
    @POST("account/api/account/modify-password-by-parent")
    Flowable<ResponseBody> modifyPasswordByParent(@Body HashMap<String, Object> params);

    /**
     * Looks up an organisation name by the "org_id" query parameter; a null orgId drops the
     * parameter from the URL.
     */
    @GET("user/api/common/get-org-name")
    Flowable<ResponseBody> getOrgName(@Query("org_id") String orgId);

    /**
     * Both id and size are sent as string query parameters. For example, getAvatar("u1", "100")
     * requests get-avatar?id=u1&size=100 relative to the base URL.
     */
    @GET("user/api/common/get-avatar")
    Flowable<ResponseBody> getAvatar(@Query("id") String id, @Query("size") String size);

    /**
     * Both query parameters are optional on the client side: either one left null is simply left
     * out of the URL, and the server then decides the result.
     */
    @GET("user/api/common/get-user-name")
    Flowable<ResponseBody> getUserName(@Query("user_id") String userId, @Query("top_org_id") String topOrgId);

    /**
     * Encryption and decryption both happen on the server: the map is posted, and the processed
     * data comes back in the raw body for the caller to extract.
     */
    @POST("user/api/common/data-encrypt")
    Flowable<ResponseBody> encryptData(@Body HashMap<String, Object> params);

    /**
     * The decryption counterpart of encryptData, with the same body-in, raw-body-out shape.
     */
    @POST("user/api/common/data-decrypt")
    Flowable<ResponseBody> decryptData(@Body HashMap<String, Object> params);

    /**
     * The avatar is set by posting the map, so any image data or reference must already be placed
     * in the map in a form the converter can serialise.
     */
    @POST("user/api/common/set-avatar")
    Flowable<ResponseBody> setAvatar(@Body HashMap<String, Object> params);

    /**
     * {query} 查询组织信息
     * type 机构类型
     * company (公司)
     * school (学校)
     * institute (研究院)
     * department (部处)
     * bureau (局)
     * committee (委员会)
     * other (其它)
     */
    @POST("user/api/org/query-org")
    Flowable<ResponseBody> queryOrg(@Body HashMap<String, Object> params);

    /**
     * {query} 查询部门信息
     */
    @POST("user/api/org/query-department")
    Flowable<DepartmentListInfo> queryDepartment(@Body HashMap<String, Object> params);

    /**
     * {updateCampus} 修改学校信息
     */
    @POST("user/api/org/update-campus")
    Flowable<ResponseBody> updateCampus(@Body HashMap<String, Object> params);

    /**
     * {createCampus} 创建学校
     */
    @POST("user/api/org/create-campus")
    Flowable<ResponseBody> createCampus(@Body HashMap<String, Object> params);

    /**
     * {deleteEdu} 删除学校
     */
    @POST("user/api/org/delete-edu")
    Flowable<ResponseBody> deleteEdu(@Body HashMap<String, Object> params);

    /**
     * {joinOrg} 加入组织
     */
    @POST("user/api/org/join-org")
    Flowable<ResponseBody> joinOrg(@Body HashMap<String, Object> params);

    /**
     * {addMember} 新增组织人员
     */
    @POST("user/api/org/add-member")
    Flowable<ResponseBody> addMember(@Body HashMap<String, Object> params);

    /**
     * {updateMember} 修改组织人员
     */
    @POST("user/api/org/update-member")
    Flowable<ResponseBody> updateMember(@Body HashMap<String, Object> params);

    /**
     * {delMember} 删除组织人员
     */
    @POST("user/api/org/del-member")
    Flowable<ResponseBody> delMember(@Body HashMap<String, Object> params);

    /**
     * {delMemberDepartment} 人员部门关系
     */
    @POST("user/api/org/del-member-department")
    Flowable<ResponseBody> delMemberDepartment(@Body HashMap<String, Object> params);

    /**
     * {setMemberDepartment} 人员部门关系
     */
    @POST("user/api/org/set-member-department")
    Flowable<ResponseBody> setMemberDepartment(@Body HashMap<String, Object> params);

    /**
     * {createGroup} 创建系统群
     */
    @POST("user/api/group/create-group")
    Flowable<ResponseBody> createGroup(@Body HashMap<String, Object> params);

    /**
     * {updateGroup} 修改系统群
     */
    @POST("user/api/group/update-group")
    Flowable<ResponseBody> updateGroup(@Body HashMap<String, Object> params);

    /**
     * {delGroup} 删除系统群
     */
    @POST("user/api/group/delete-group")
    Flowable<ResponseBody> delGroup(@Body HashMap<String, Object> params);

    /**
     * {addGroupUser} 系统群添加成员
     */
    @POST("user/api/group/add-group-user")
    Flowable<ResponseBody> addGroupUser(@Body HashMap<String, Object> params);

    /**
     * {delGroupUser} 系统群删除成员
     */
    @POST("user/api/group/delete-group-user")
    Flowable<ResponseBody> delGroupUser(@Body HashMap<String, Object> params);

    /**
     * 创建部门
     */
    @POST("user/api/org/create-department")
    Flowable<ResponseBody> createDepartment(@Body HashMap<String, Object> params);

    /**
     * The update, organisation-update and delete calls below use the same shape as
     * createDepartment: a posted map and a raw reply.
     */
    @POST("user/api/org/update-department")
    Flowable<ResponseBody> updateDepartment(@Body HashMap<String, Object> params);

    /**
     * Posts organisation changes to update-org; the reply is returned as a raw body, unlike
     * getOrgInfo, which decodes into OrgInfo.
     */
    @POST("user/api/org/update-org")
    Flowable<ResponseBody> updateOrg(@Body HashMap<String, Object> params);

    /**
     * The Java name is delDepartment, but the request goes to the delete-department path.
     */
    @POST("user/api/org/delete-department")
    Flowable<ResponseBody> delDepartment(@Body HashMap<String, Object> params);

    /**
     * 重置成员密码 (userId); the new password comes back as "data"
     */
    @POST("user/api/user/reset-password")
    Flowable<ResponseBody> resetPassword(@Body HashMap<String, Object> params);

    /**
     * {createDepartmentGroup} 创建部门群
     */
    @POST("user/api/group/create-department-Group")
    Flowable<ResponseBody> createDepartmentGroup(@Body HashMap<String, Object> params);

    /**
     * {delDepartmentGroup} 删除部门群
     */
    @POST("user/api/group/delete-department-group")
    Flowable<ResponseBody> delDepartmentGroup(@Body HashMap<String, Object> params);

    /**
     * 根据类型查询组织机构列表
     */
    @GET("user/api/org-tree/get-child-list")
    Flowable<SubOrgListInfo> getChildList(@Query("org_id") String org_id, @Query("is_filter") Integer is_filter);

    /**
     * 查询上级组织机构列表
     */
    @GET("user/api/org-tree/get-parent-list")
    Flowable<ResponseBody> getParentList(@Query("org_id") String org_id);

    /**
     * 获取用户信息
     */
    @GET("user/api/user/get-user-info")
    Flowable<UserInfo> getUserInfo(@Query("user_id") String user_id);


    /**
     * 查询组织机构下成员
     */
    @GET("user/api/user/get-org-member-list")
    Flowable<ContactListInfo> getOrgMemberList(@Query("top_org_id") String top_org_id, @Query("org_id") String org_id, @Query("user_type") String user_type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * 查询组织机构下成员(学校通讯录修改调用)
     */
    @GET("user/api/user/get-org-member-simple-list")
    Flowable<ContactListInfo> getOrgMemberSimpleList(@Query("top_org_id") String top_org_id, @Query("org_id") String org_id, @Query("user_type") String user_type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * 获取组织下子机构id
     */
    @GET("user/api/org/get-org-child-ids")
    Flowable<ResponseBody> getOrgChildIds(@Query("org_id") String org_id);


    /**
     * Creating and updating a user both post a free-form map, so the interface enforces no
     * required fields; any validation happens on the server or in the caller.
     */
    @POST("user/api/user/create-user")
    Flowable<ResponseBody> createUser(@Body HashMap<String, Object> params);

    /**
     * Shares the create-user body shape; which user is changed is decided by the contents of the
     * map, not by a separate parameter.
     */
    @POST("user/api/user/update-user")
    Flowable<ResponseBody> updateUser(@Body HashMap<String, Object> params);

    /**
     * 获取机构下的用户类型
     */
    @GET("user/api/system/user-type-by-org")
    Flowable<UserTypeInfo> getUserType(@Query("type") String type);

    /**
     * 获取角色下用户
     */
    @POST("user/api/role/get-dep-manager-list")
    Flowable<DepartmentManagerListInfo> getDepartmentManager(@Body HashMap<String, Object> params);

    /**
     * The reply is decoded straight into OrgInfo by the configured converter. A reply that does
     * not fit that type surfaces as an error on the Flowable rather than as a raw body.
     */
    @GET("user/api/org/get-org-info")
    Flowable<OrgInfo> getOrgInfo(@Query("org_id") String org_id);

    /**
     * 组织下可选部门列表
     */
    @GET("user/api/org/get-org-child-list")
    Flowable<AllDepartmentListInfo> getOrgChildList(@Query("org_id") String org_id, @Query("parent_id") String parent_id);

    /**
     * 获取部门群信息
     */
    @GET("user/api/group/get-department-group-info")
    Flowable<ResponseBody> getDepartmentGroupInfo(@Query("top_org_id") String top_org_id, @Query("dep_id") String dep_id);

    /**
     * 获取角色下的部门
     */
    @POST("user/api/role/get-manager")
    Flowable<ResponseBody> getManager(@Body HashMap<String, Object> params);


    /**
     * 获取机构类型
     */
    @GET("user/api/system/org-type")
    Flowable<ResponseBody> getOrgType();


    /**
     * 获取学校指定类型用户
     * 参数top_org_id 学校id
     * 参数user_id 登录用户id
     */
    @GET("user/api/org/get-school-teacher-list")
    Flowable<ResponseBody> getSchoolTeacherList(@Query("top_org_id") String top_org_id, @Query("user_id") String user_id, @Query("page") Integer page, @Query("page_size") Integer page_size);

    /**
     * 获取用户班级
     * 参数user_id 登录用户id
     */
    @GET("user/api/org/get-teacher-class-list")
    Flowable<ResponseBody> getTeacherClassList(@Query("user_id") String user_id);


    /**
     * 学籍--新增年级
     */
    @POST("user/api/org/create-grade")
    Flowable<ResponseBody> createGrade(@Body HashMap<String, Object> params);

    /**
     * 学籍--修改年级信息
     */
    @POST("user/api/org/update-grade")
    Flowable<ResponseBody> updateGrade(@Body HashMap<String, Object> params);


    /**
     * 学籍--新增学段
     */
    @POST("user/api/org/create-period")
    Flowable<ResponseBody> createPeriod(@Body HashMap<String, Object> params);

    /**
     * 学籍--新增班级
     */
    @POST("user/api/org/create-class")
    Flowable<ResponseBody> createClass(@Body HashMap<String, Object> params);

    /**
     * 学籍--修改班级信息年级责任人
     */
    @POST("user/api/org/update-class")
    Flowable<ResponseBody> updateClass(@Body HashMap<String, Object> params);

    /**
     * 系统群--设为部门群
     */
    @POST("user/api/group/set-department-group-admin")
    Flowable<ResponseBody> setDepartmentGroupAdmin(@Body HashMap<String, Object> params);

    /**
     * 组织群--添加群管理员
     */
    @POST("user/api/group/set-group-admin")
    Flowable<ResponseBody> setGroupAdmin(@Body HashMap<String, Object> params);

    /**
     * 组织群--取消群管理员
     */
    @POST("user/api/group/cancel-group-manage")
    Flowable<ResponseBody> cancelGroupManager(@Body HashMap<String, Object> params);

    /**
     * 组织群--设为组织群主
     */
    @POST("user/api/group/set-group-manage")
    Flowable<ResponseBody> setGroupManager(@Body HashMap<String, Object> params);

    /**
     * 根据角色和父机构查询可选组织机构列表
     */
    @GET("user/api/user/get-org-manager-dep-scope")
    Flowable<ResponseBody> getOrgManagerDepScope(@Query("top_org_id") String top_org_id,  @Query("user_id") String user_id);

    /**
     * 获取机构管理员列表
     */
    @GET("user/api/user/get-org-manager-list")
    Flowable<ResponseBody> getOrgManagerList(@Query("top_org_id") String top_org_id);

    /**
     * 获取机构统计人数信息
     */
    @GET("user/api/stats/get-org-stats")
    Flowable<ResponseBody> getOrgStats(@Query("top_org_id") String org_id);

    /**
     * 获取系统中机构层级
     */
    @GET("user/api/system/org-level")
    Flowable<ResponseBody> getOrgLevel();

    /**
     * 获取角色权限
     */
    @POST("user/api/role/get-user-power")
    Flowable<UserPowerInfo> getUserPower(@Body HashMap<String, Object> params);

    /**
     * 更换机构
     */
    @POST("user/api/user/change-user-top-org")
    Flowable<ResponseBody> changeUserTopOrg(@Body HashMap<String, Object> params);

    /**
     * 获取学校学科图标样式
     */
    @POST("user/api/subject/get-school-subject")
    Flowable<SubjectListInfo> getSchoolSubject(@Body HashMap<String, Object> params);

    /**
     * 获取职称
     */
    @GET("user/api/system/technical-title")
    Flowable<TechnicalTitleListInfo> getTechnicalTitle();

    /**
     * 班主任管理班级
     */
    @POST("user/api/org/add-class-teacher")
    Flowable<ResponseBody> addClassTeacher(@Body HashMap<String, Object> params);

    /**
     * 班级教师列表
     */
    @GET("user/api/org/get-class-teacher-list")
    Flowable<ClassTeacherListInfo> getClassTeacherList(@Query("top_org_id") String top_org_id, @Query("org_id") String org_id, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * 删除班主任管理班级
     * type  all:全部、global:兼职班主任、personal:班主任
     */
    @POST("user/api/org/del-class-member")
    Flowable<ResponseBody> deleteClassTeacher(@Body HashMap<String, Object> params);

    /**
     * 添加班级学生
     */
    @POST("user/api/org/add-student")
    Flowable<ResponseBody> addClassStudent(@Body HashMap<String, Object> params);

    /**
     * A GET whose reply decodes into ClassStudentDetailsInfo, keyed by the school's top_org_id and
     * the student's user_id query parameters.
     */
    @GET("user/api/org/get-student-info")
    Flowable<ClassStudentDetailsInfo> getClassStudentDetailsInfo(@Query("top_org_id") String top_org_id, @Query("user_id") String user_id);

    @POST("user/api/org/get-student-list")
    Flowable<ClassStudentListInfo> getClassStudentList(@Query("top_org_id") String top_org_id, @Query("org_id") String org_id, @Query("page") int page, @Query("page_size") int page_size);
    
    /**
     * Student updates take a posted map, unlike the student list call above, which carries its
     * arguments in the query string.
     */
    @POST("user/api/org/update-student")
    Flowable<ResponseBody> updateClassStudent(@Body HashMap<String, Object> params);
    

    /**
     * Returns the head-teacher data for a class as ClassHeadTeacherInfo; a null top_org_id or
     * org_id is dropped from the query string.
     */
    @GET("user/api/org/get-class-head-teacher-list")
    Flowable<ClassHeadTeacherInfo> getClassHeadTeacher(@Query("top_org_id") String top_org_id, @Query("org_id") String org_id);

    /**
     * Setting and deleting a class head teacher are separate paths with identical map-in,
     * raw-body-out signatures.
     */
    @POST("user/api/org/set-class-head-teacher")
    Flowable<ResponseBody> setClassHeadTeacher(@Body HashMap<String, Object> params);

    /**
     * The Java name is deleteClassHeadTeacher, and it posts to del-class-head-teacher.
     */
    @POST("user/api/org/del-class-head-teacher")
    Flowable<ResponseBody> deleteClassHeadTeacher(@Body HashMap<String, Object> params);

    /**
     * 通过账号获取绑定用户信息
     */
    @POST("user/api/user/get-user-family")
    Flowable<ResponseBody> getUserFamily(@Body HashMap<String, Object> params);

    /**
     * 查询组织下用户总人数
     */
    @GET("user/api/org/get-edu-user-total")
     Flowable<EduUserTotalNumInfo> getEduUserTotal(@Query("org_id") String org_id);

    /**
     * 查询学段，年级，班级
     */
    @GET("user/api/org/get-edu-info")
    Flowable<EduDetailsInfo> getEduDetailsInfo(@Query("org_id") String org_id);

    /**
    * 查询班级详情
     */
     @GET("user/api/org/get-edu-child-list")
    Flowable<EduChildListInfo> getEduChildList(@QueryMap HashMap<String, Object> params);

    /**
     * Unlike getEduUserTotal, which decodes into EduUserTotalNumInfo, this total comes back as a
     * raw ResponseBody for the caller to parse.
     */
    @GET("user/api/org/get-org-user-total")
    Flowable<ResponseBody> getOrgUserTotal(@Query("org_id") String org_id);

    /**
     * Fetches a group by the "group_id" query parameter and returns the unparsed body; a null
     * group_id leaves the parameter out of the URL.
     */
    @GET("user/api/group/get-group-info")
    Flowable<ResponseBody> getGroupInfo(@Query("group_id") String group_id);
}
