/*
 * Holds the app's server endpoints as string constants. A few base URLs near the top are followed
 * by many endpoint fields, each formed by joining one base with a relative path; callers read
 * these fields and build requests elsewhere. Every field is a compile-time constant, because it is
 * a literal or a literal joined with another constant. The Java compiler therefore copies each
 * value into every class that reads it, so changing a base or a path means recompiling those
 * classes, not only this one. Paths on the slash-terminated bases start without a slash, while
 * paths on the pay base supply their own leading slash.
 */
package dy.util;

/**
 * Only static final fields and no methods, so the set of endpoints is fixed for a given build and
 * cannot be reassigned at run time. The code declares no constructor, so Java supplies a public
 * no-argument one.
 */
public class XiaoMeiApi {

    /**
     * A bare origin with an explicit port and no trailing slash, unlike public_url. Anything
     * appended to it must start with a slash. No endpoint in this class is built on it.
     */
    public static final String COUNTLYURL = "https://tj.stats.example:9527";

    /**
     * Main base URL, and most endpoints below are joined to it. It ends with a slash, so the paths
     * joined to it, such as FastRecruit/loginv3, start without one; a path with a leading slash
     * would produce a double slash after the host. Its paths begin with a controller segment such
     * as User/, company/, FastRecruit/ or System/.
     */
    public static final String public_url = "https://api.jobapp.example/";

    /**
     * Pay base ending in /api with no trailing slash. The three endpoints built on it,
     * PAY_LUCK_MONEY, PAY_RECHARGE and PAY_RESUME, each start their path with a slash. For
     * example, joining it with /Order/pay_resume gives a path of /api/Order/pay_resume. Dropping
     * that leading slash would fuse api and Order into one segment.
     */
    public static final String public_url_pay = "https://pay.jobapp.example/api";

    /**
     * Second API base, ending in a slash. Every path joined to it starts with jp/ or job/, which
     * tells these endpoints apart from public_url ones at a glance. The jp/ paths carry a version
     * segment such as v1 or v2, and most also carry an app segment; the wallet, pay and open paths
     * do not.
     */
    public static final String public_java_url_new = "https://jp.jobapp.example/";

    // 图片路径
    public static final String Image_path = "https://img.jobapp.example/img/main/resume/";

    /**
     * Third base, also ending in a slash, used by only some FastRecruit, User and Article
     * endpoints. Endpoints of one feature can therefore live on different hosts: ARTICLE_LIST is
     * joined here while ARTICLE_DETAIL is joined to public_url. When adding or moving an endpoint,
     * check the base of each related constant rather than assuming public_url.
     */
    public static final String public_url_sh = "https://sh.app.jobapp.example/";

    // 招聘端登录
    public static final String DZLOGIN = public_url + "FastRecruit/loginv3";

    /**
     * Unread count on the company controller. GETUNREADMSGCOUNTDY on public_url and
     * GETUNREADMSGCOUNTDZ on public_url_sh are separate endpoints, so the three unread-count
     * constants span two hosts and two controllers.
     */
    public static final String GETUNREADMSGCOUNT2 = public_url +
            "company/getUnreadMsgCount";


    // 初始化注册
    public static final String INIT = public_url + "company.companyDetail";

    // 根据职位id获取其所在商家的所有在招职位
    public static final String GETOTHERJOBLIST = public_url
            + "company/getOtherJobList";

    //快速招聘报错日志
    public static final String FASTRECRUITADDFEEDBACK = public_url
            + "FastRecruit/addfeedback";

    /**
     * The path calls getCircleList under User, the same family of Circle methods as the topic
     * constants that follow.
     */
    public static final String LABELLIST = public_url + "User/getCircleList";

    // 发布话题
    public static final String ADDNEWTOPIC = public_url + "UserV2/addCircleTopicV2";

    // 对话题进行评论
    public static final String ADDNEWTOPICREVIEW = public_url + "User/addCircleReviewV2";

    // 我的帖子
    public static final String GETNEWMYTOPICLIST = public_url + "User/getMyCircleItemList";

    // 获取帖子详情
    public static final String GETNEWTOPICDETAILS = public_url + "User/getCircleItem";

    // 获取话题评论列表
    public static final String GETNEWTOPICREVIEWLIST = public_url + "User/getCircleReviewList";

    // 点赞
    public static final String SETGOODSTATUSNEW = public_url + "User/setCircleGoodStatus";

    // 删除话题
    public static final String DELTOPICNEW = public_url + "User/delCircleItem";

    // 举报话题
    public static final String TOPICNEWREPORT = public_url + "User/circleItemReport";

    // 获取招聘会信息
    public static final String GETPUBLICPOSITION = public_url + "company.getJobPublish";

    // 初始化注册
    public static final String DZREGISTER = public_url + "company/registerV3";

    // 登录
    public static final String LOGIN = public_url + "User/loginV3";

    // 登录
    public static final String LOGINNEW = public_url + "company/loginV3";

    // 简历模板列表
    public static final String RESUMELIST = public_java_url_new + "jp/app/v1/resume/resumeListv1";

    // 简历预览
    public static final String RESUMEDETAIL = public_java_url_new + "jp/app/v1/resume/resumeDetail";

    // 重置密码
    public static final String SETPASSWORD = public_url
            + "FastRecruit/SetPassword";

    // 意见反馈
    public static final String FEEDBACK = public_url + "User/addFeedback";

    // 社迹
    public static final String WORKINDEX = public_url + "User/workIndex";

    // 获取验证码
    public static final String GETCHECKCODE = public_url + "Message/sms";

    // 语音验证码
    public static final String GETVOICECHECKCODE = public_url + "Message/voiceSms";

    // 帖子详情
    public static final String GETTOPICDETAILS = public_url + "User/getTopicDetails";

    // 留言列表
    public static final String GETTOPICREVIEWLIST = public_url + "User/getTopicReviewList";

    // 点赞
    public static final String SETGOODSTATUS = public_url + "User/setGoodStatus";

    // 举报
    public static final String TOPICREPORT = public_url + "User/topicReport";

    // 删除帖子
    public static final String DELTOPIC = public_url + "User/delTopic";

    // 幸运转盘
    public static final String GETUSERTASK = public_url + "User/GetUserTask";

    // 添加留言
    public static final String ADDTOPICREVIEW = public_url + "User/addTopicReview";

    // 绑定手机号
    public static final String BINDINGMOBILE = public_url + "company/BindingMobile";

    // 检测手机号是否与已存在
    public static final String CHECKMOBILE = public_url
            + "FastRecruit/checkMobile";

    public static final String SETWORKMODE = public_url + "User/setWorkMode";

    // 我要赚钱show
    public static final String GETAPPSAPP = public_url + "User/getRecommendedAppsDX";

    // 第三方授权登录
    public static final String THIRDPARTYLOGIN = public_url + "company/thirdpartylogin";

    // 初始化联系人页面
    public static final String GETRESERVECONTACT = public_url + "company/getReserveContact";

    // 查询行业
    public static final String  DzGETINDUSTRY = public_java_url_new + "jp/app/v1/config/getIndustry";
    /**
     * Counterpart of DzGETINDUSTRY, but on public_url under company/ instead of the config path on
     * the second base. The two differ in host and path, so switching between them changes the
     * server called.
     */
    public static final String  GETINDUSTRY = public_url + "company/getIndustry";

    // 查询规模
    public static final String  GETSCALE = public_url + "company/getScale";

    // 查询地址信息
    public static final String  DZGETADDRESS = public_url + "company/getAddress";


    // 插入联系人
    public static final String  ADDCONTACT = public_url + "company/addContact";

    public static final String  GETCONDITION = public_url + "company/getCondition";

    // 插入职位
    public static final String  ADDJOB = public_url + "company/addJob";

    // 查询招聘会信息
    public static final String GETPOSITIONLIST = public_url + "Company/getPositionList";

    // 查询联系人列表
    public static final String GETCONTACTLIST = public_url + "company/getContactList";

    // 更新职位信息 V2
    public static final String UPDATEJOBINFO = public_url + "company/updateJobInfoV2";

    // 修改公司信息
    public static final String MODCOMPANYDETAIL = public_url + "company/modCompanyDetail";

    /**
     * One of the config lookups on the second base under jp/app/v1/config/. The others are
     * DzGETINDUSTRY, GETINDUSTRYPOSITION, GETINDUSTRYGROUP, GETJOBADVTAG, GETJOBTAG and
     * GETOPENCITY.
     */
    public static final String GETPOSITIONCONFIG = public_java_url_new + "jp/app/v1/config/getPositionConfig";

    // 获取默认当前登录的商家信息
    public static final String GETPUSHJOBDEFAULTMERCHANT = public_java_url_new + "jp/app/v2/company/getPushJobDefaultMerchant";

    /**
     * Uses the job/app prefix rather than jp/app, as do FAIRDETAIL, BRANDMERCHANTLIST and
     * MERCHANTJOBLIST. Both prefixes are joined to public_java_url_new, so the prefix alone does
     * not change the host.
     */
    public static final String FAIRLIST = public_java_url_new + "job/app/fair/list";

    // 列表查询招聘会信息详情
    public static final String FAIRDETAIL = public_java_url_new + "job/app/fair/detail";

    // 查询职位列表
    public static final String  PUBLISHJOBLIST = public_java_url_new + "jp/app/v1/job/publishJobList";

    // 修改联系人
    public static final String  MODCONTACT = public_url + "company/modContact";

    // 更新职位状态
    public static final String  UPDATESTATUS = public_url + "company/updateStatus";

    /**
     * Different from GETALLPOSITION and GETHISTORYPOSITION further down. Those two hold the same
     * string, company/getJobList, so callers cannot tell them apart by URL.
     */
    public static final String GETALLPOSITIONLIST = public_url + "company/getAllPositionList";

    // 查询渠道输入分类（职位描述+招聘会）
    public static final String GETHELPCATEGORY = public_url + "company/getHelpCategory";

    /**
     * System controller on public_url. GETUSERDID and GETDID use the same controller, and GETDID
     * points at getDIDV2 although its name has no version.
     */
    public static final String GETCOMPANYDID = public_url + "System/getCompanyDID";

    // 查询简历列表分页
    public static final String DZGETRESUMELIST = public_url + "company/getResumeList";

    /**
     * Same method name as DZGETRESUMELIST, but under User rather than company. Only the controller
     * segment separates the two endpoints.
     */
    public static final String GETRESUMELIST = public_url + "User/getResumeList";

    // 根据id招聘详细信息
    public static final String DZGETJOBINFO = public_url + "company/getJobInfo";

    /**
     * Pairs with DZGETJOBINFO in the same way: an identical method name, with User here and
     * company there.
     */
    public static final String GETJOBINFO = public_url + "User/getJobInfo";

    public static final String ADDINTERESTRESUME = public_url + "company/addInterestResume";
    // 获取所有招聘中的职位
    public static final String GETJOBLIST = public_url + "FastRecruit/getJobListV2";

    //（求职者已主动沟通和邀请沟通的）
    public static final String GETTALKBYJOB = public_url_sh + "FastRecruit/getTalkbyJob";

    public static final String GETLIKELIST = public_url + "company/getLikeList";

    public static final String CREATERESUME = public_url + "User/createResume";

    // 获取当前登录用户头像地址
    public static final String GETUSERINDEX = public_url + "User/getUserIndex";

    // 根据职位获取总部职位列表
    public static final String GETEXAMPLEJOBLIST = public_url + "company/getExampleJobList";

    // 根据job_id获取职位发布信息
    public static final String GETEXAMPLEJOBINFO = public_url + "company/getExampleJobInfo";

    public static final String GETJOBRESOURCE = public_url + "company/getJobResource";

    /**
     * Read side of the chance endpoints; SETCHANCE further down writes through the same User
     * controller on public_url.
     */
    public static final String GETCHANCELIST = public_url + "User/getChanceList";

    // 副招聘官
    public static final String GETUSERLISTBYORDER = public_url + "FastRecruit/getUserListByOrder";

    // 删除副招聘官
    public static final String DELCOMPANYMESSAGE = public_url + "company/delCompanyMessage";

    // 职位列表-其他商家的职位
    public static final String GETOTHERMERCHANTJOBLIST = public_url + "User/getOtherMerchantJobList";

    // 到访记录
    public static final String GETVISITORMESSAGEDY = public_url + "FastRecruit/getVisitorMessageDY";

    public static final String SHOWINTERVIEWLIST = public_url + "FastRecruit/showInterviewList";

    public static final String GETSYSTEMMESSAGEDY = public_url + "FastRecruit/getSystemMessageDY";

    // 头像点赞和系统消息未读数
    public static final String GETUNREADMSGCOUNTDY = public_url + "FastRecruit/getUnreadMsgCountDY";

    /**
     * Unlike GETUNREADMSGCOUNTDY just above, this one is joined to public_url_sh. The DY and DZ
     * variants therefore go to different hosts, not just different methods.
     */
    public static final String GETUNREADMSGCOUNTDZ = public_url_sh + "FastRecruit/getUnreadMsgCountDZ";

    public static final String GETPOPULARITYLIST = public_url + "User/getPopularityList";

    // 头像点赞列表
    public static final String GETSYSTEMMESSAGEDZ = public_url + "FastRecruit/getSystemMessageDZ";

    // 新邀评测列表
    public static final String GETJOBINTERVIEWRESULT = public_url + "company/getJobInterviewResult";

    // 根据关键字搜索职位
    public static final String GETSERCHKEYWORD = public_url + "User/getSerchKeyword";

    // 商户列表
    public static final String SHOWMERCHANTLIST = public_url + "FastRecruit/showMerchantList";

    // 添加简历照片
    public static final String FASTRECRUITADDRESUMEPHOTO = public_url + "FastRecruit/addResumePhoto";

    /**
     * Same method name as FASTRECRUITADDRESUMEPHOTO, but under User instead of FastRecruit, so the
     * two upload to different controllers.
     */
    public static final String ADDRESUMEPHOTO = public_url + "User/addResumePhoto";

    // 用户主页
    public static final String GETCOMPANYINFO = public_url_sh + "FastRecruit/getCompanyInfo";

    // 附近商圈
    public static final String GETNEARPOSITIONJOBLIST = public_url + "User/getNearPositionJobList";

    // 设置积分点赞列表
    public static final String SETPOPULARITY = public_url + "User/setPopularity";

    // 获取招聘会中的商家列表
    public static final String GETCOMPANYMERCHANTLIST = public_url + "company/getCompanyMerchant";

    public static final String SHOWNEWUSERLIST = public_url + "FastRecruit/showNewUserList";

    // 商家信息 获取职位
    public static final String GETCOMPANYMERCHANTINFO = public_url + "company/getCompanyMerchantInfo";

    // 商家信息 获取用户信息
    public static final String GETFASTCOMPANYINFO = public_url + "FastRecruit/getFastCompanyInfo";

    /**
     * FastRecruit saveMerchant on public_url. MERCHANTSAVEMERCHANT further down is a separate
     * endpoint that calls a saveMerchant method on the second base under jp/app/v1/company.
     */
    public static final String SAVEMERCHANT = public_url + "FastRecruit/saveMerchant";

    // 根据职位获取类型
    public static final String GETINDUSTRYPOSITION = public_java_url_new + "jp/app/v1/config/getIndustryPosition";

    // 设置基础设置
    public static final String SETPERSONALINFO = public_url + "FastRecruit/setPersonalInfo";

    public static final String GETHISTORYUSER = public_url_sh + "FastRecruit/getHistoryUser";

    public static final String ADDMERCHANTPHOTOS = public_url + "FastRecruit/addMerchantPhotos";

    // 查询商家列表
    public static final String GETMERCHANT = public_url + "FastRecruit/getMerchant";

    // 查询可用红包
    public static final String GETREDPACK = public_url + "FastRecruit/getRedPack";

    /**
     * Calls getCompanyInfoV2 under FastRecruit on public_url, whereas GETCOMPANYINFO calls
     * getCompanyInfo under FastRecruit on public_url_sh. The version bump also moves the host.
     * GETCOMPANYINFOLIST is a third endpoint, company/getCompanyInfo.
     */
    public static final String GETCOMPANYINFOV2 = public_url + "FastRecruit/getCompanyInfoV2";

    // 获取个人信息
    public static final String GETCOMPANYMESSAGE = public_url + "FastRecruit/getCompanyMessage";

    // 商家列表
    public static final String GETMERCHANTLIST = public_url + "User/getMerchantListV3";

    // 修改商家信息
    public static final String MODCOMPANYMERCHANT = public_url + "company/modCompanyMerchant";

    // 添加教育经历
    public static final String UPDATEEDUCATIONEXPERIENCE = public_url + "User/updateEducationExperience";

    // 添加工作经历
    public static final String UPDATEWORKEXPERIENCE = public_url + "User/updateWorkExperience";

    // 获取用户详细信息
    public static final String GETRESUMEPREVIEWINFOV2 = public_url_sh + "User/getResumePreviewInfoV3";

    /**
     * Action endpoint of the exchange pair; ISEXCHANGEMSG further down queries it through the same
     * FastRecruit controller.
     */
    public static final String EXCHANGEMSG = public_url + "FastRecruit/exchangeMsg";

    public static final String BATCHAPPLYRESUME = public_url + "User/batchApplyResume";

    // 版本更新完成 上传资料之前付费
    public static final String ISCOMPLETE = public_url + "FastRecruit/isComplete";

    // 向求职者发起对话 招聘端
    public static final String CHATINVITEINTERVIEW = public_url + "Company/chatInviteInterview";

    // 获取邀约详情 招聘端
    public static final String GETCOMPANYINTERVIEWLIST = public_url + "company/getCompanyInterviewList";

    /**
     * Write counterpart of GETCHANCELIST; both sit on User under public_url.
     */
    public static final String SETCHANCE = public_url + "User/setChance";

    // 查询到访详情 招聘端
    public static final String GETFASTINTERVIEWLIST = public_url + "User/getFastInterviewList";

    // 获取简历各种信息 招聘端
    public static final String GETRESUMECHARACTERRESOURCE = public_url + "User/getResumeCharacterResource";

    // 查询到访详情 招聘端
    public static final String GETAPPLYRESUMELIST = public_url + "User/getApplyResumeList";

    // 获取个人红包信息钱包首页
    public static final String GETMYREDPACKE = public_url + "FastRecruit/getMyRedpacke";

    // 领取红包
    public static final String PAYREDPACK = public_url + "FastRecruit/Payredpack";

    // 会员中心
    public static final String CHOOSEPACKAGE = public_url + "FastRecruit/choosePackage";

    // 获取职位下筛选标签 招聘端
    public static final String GETRESPONSIBILITYLIST = public_url + "company/getResponsibilityList";

    public static final String GETINVITEPERMISSIONS = public_url + "company/getInvitePermissions";

    /**
     * Ticket payment under FastRecruit. RECHARGETICKET and QUERYLOTTERYTICKET further down are
     * separate FastRecruit ticket endpoints on the same host.
     */
    public static final String PAYTICKET = public_url + "FastRecruit/payTicket";

    public static final String CREATEORDER = public_url + "company/createOrder";

    //问答列表
    public static final String COMMON_QUESTION = public_url + "System/common_question";

    public static final String GETOPENLAZYMODEHISTORY = public_url + "FastRecruit/getOpenLazyModeHistory";

    /**
     * The name has no version, but the path ends in V2, so callers always reach
     * getLazyModeJobListV2. GETOPENLAZYMODEHISTORY just above calls an unversioned method.
     */
    public static final String GETLAZYMODEJOBLIST = public_url + "FastRecruit/getLazyModeJobListV2";

    /**
     * Plain FastRecruit/register. AUTHENTICATIONUSERINFO and CHECKCODE reach FastRecruit
     * registerV2 and registerV3. REGISTER and DZREGISTER reach User/registerV2 and
     * company/registerV3. Constant names therefore do not map one-to-one onto path versions.
     */
    public static final String REGISTERALL = public_url + "FastRecruit/register";

    // 获取到访列表
    public static final String GETUSERMESSAGE = public_url + "FastRecruit/getUserMessage";

    // 抢单成功个人信息
    public static final String GETCOMPANYPERSONALINFO = public_url + "FastRecruit/getCompanyPersonalInfo";

    // 修改个人信息
    public static final String UPDATEUSERINFO = public_url + "User/updateUserInfo";

    // 发送消息
    public static final String THANKSMSG = public_url + "FastRecruit/thanksMsg";

    public static final String DOWNLOADEARNMONEY = public_url + "User/downloadEarnMoney";

    public static final String SHOWNEARUSERLIST = public_url + "FastRecruit/showNearUserList";

    // 结束快招
    public static final String SETJOBEND = public_url + "company/setJobEnd";

    public static final String CHECKUSERINFOISPERFECT = public_url + "FastRecruit/checkUserInfoIsPerfect";

    // 监测信息发送（不发消息）
    public static final String CHECKEASEMOBMSG = public_url + "FastRecruit/checkEasemobMsg";

    // 获取版本更新消息
    public static final String CHECKVERSION = public_url + "FastRecruit/checkUpdate";

    // 根据职位获取职位列表
    public static final String GETALLPOSITION = public_url + "company/getJobList";
    // 根据职位获取市场部职位列表
    public static final String GETHISTORYPOSITION = public_url + "company/getJobList";

    /**
     * The controller segment is Company with a capital C, while most company endpoints use
     * lowercase. Under the URI standard, path segments are case-sensitive, so keep each segment's
     * case exactly as written unless the server is known to ignore case.
     */
    public static final String GETRECHARGELIST = public_url + "Company/getRechargeList";

    // 获取发布职位详情
    public static final String GETPUBLISHJOBLIST = public_url + "company/getPublishJobList";

    // 快速招聘 查询面试者
    public static final String SHOWCOMPANYJOBLIST = public_url + "FastRecruit/showCompanyJobList";

    public static final String GETMERCHANTPHOTOLIST = public_url + "FastRecruit/getMerchantPhotoList";

    // 历史面试者-主事者
    public static final String GETHISTORYWORKLIST = public_url + "User/GetHistoryWorkList";

    // 删除商圈图片
    public static final String DELMERCHANPHOTOS = public_url + "FastRecruit/delMerchanPhotos";

    // 关闭快招
    public static final String CLOSELAZYMODE = public_url + "FastRecruit/closeLazyMode";

    // 删除联系人
    public static final String DELCONTACT = public_url + "company/delContact";

    // 设置面试状态
    public static final String UPDATEINTERVIEWSTATUS = public_url + "company/updateInterviewStatusV2";

    public static final String CHECKISINTERVIEW = public_url_sh + "FastRecruit/checkIsInterview";

    // 获取最新帖子列表
    public static final String GETNEWTOPICLIST = public_url + "UserV3/getCircleItemListV3";

    // 点击我的帖子接口
    public static final String GETUSERTOPICLIST = public_url + "User/getUserTopicList";

    // 获取所有帖子数量
    public static final String GETTOPICLISTV3 = public_url + "User/getTopicListV3";

    // 开启2.0 快招
    public static final String OPENLAZYMODE = public_url + "FastRecruit/OpenLazyMode";

    public static final String GETUSERBACKGROUNDLIST = public_url + "User/getUserBackgroundList";

    //设置用户口碑
    public static final String SETATTENTIONBRAND = public_url + "User/setAttentionBrand";

    //获取商家招聘职位
    public static final String GETBRANDPOSITIONLISTV3 = public_url + "UserV3/getBrandPositionListV3";

    //获取商家招聘详情
    public static final String GETBRANDDETAILS = public_url + "User/getBrandDetail";

    // 设置邀请状态（招聘者 邀请求职者）
    public static final String SETINTERVIEWSTATUS = public_url + "User/setInterviewStatusV2";

    // 是否接受快招
    public static final String GETLAZYMODEINFO = public_url + "FastRecruit/getLazyModeInfo";

    // 分享邀请码
    public static final String GETMYINVITATIONINFO = public_url + "User/getMyInvitationInfoV2";

    // 推荐成功列表
    public static final String GETINVITATIONUSERLIST = public_url + "User/getInvitationUserList";

    // 验证邀请码
    public static final String ACTIVECARD = public_url + "User/checkInvitationCode";

    public static final String CHECKIDENTIFICATION = public_url + "User/checkIdentification";

    // 我的钱包
    public static final String GETMYWALLET = public_url + "User/getMyWallet";

    /**
     * Read side of the brush-red info; UPDATEBRUSHREDINFO near the end writes through the same
     * FastRecruit controller.
     */
    public static final String GETBRUSHREDINFO = public_url + "FastRecruit/getBrushRedInfo";

    // 选择红包
    public static final String CHOOSEREDRULS = public_url + "FastRecruit/chooseRedRulsV2";

    // 关于我们
    public static final String ABOUTUS = public_url + "company/aboutUs";

    // 提交添加认证信息
    public static final String ADD_AUTHENTICATION_INFO = public_url + "Company/addAuthenticationInfo";

    public static final String GETCITYEXPECT = public_url + "User/GetCityExpect";

    public static final String GETSELECTPOSITIONLIST = public_url + "User/getSelectPositionList";

    /**
     * The name has no version, but the path calls GetCityRecommendPositionV2 with a capital G,
     * like GetCityExpect above. Keep that case when editing.
     */
    public static final String GETCITYRECOMMENDPOSITION = public_url + "User/GetCityRecommendPositionV2";

    /**
     * The getMCityDistrictList method differs from GETCITYDISTRICTLIST's getCityDistrictList by
     * one letter. They are two distinct endpoints, not aliases.
     */
    public static final String GETMCITYDISTRICTLIST = public_url + "User/getMCityDistrictList";

    // /更新简历
    public static final String UPDATECHARMRESUME = public_url + "User/UpdateCharmResume";

    /**
     * Updates the resume through updateResume. UPDATECHARMRESUME just above calls a different
     * method, UpdateCharmResume, which starts with a capital U.
     */
    public static final String UPDATERESUME = public_url + "User/updateResume";

    public static final String UPDATEBANKCARD = public_url + "User/UpdateBankCard";

    /**
     * Bank card read on User under public_url. ADDBANK and GETBANKLIST just below are wallet
     * endpoints on the second base, so bank data is spread over two hosts.
     */
    public static final String GETBANKCARD = public_url + "User/getBankCard";

    public static final String GETUSERINTERVIEWLIST = public_url + "User/getUserInterviewList";

    /**
     * Wallet path jp/v1/wallet with no app segment. GETBANKLIST, ISGETREDPACKE, GETREDPACKE,
     * GETREDPACKEDETAIL, GETHBDETAIL, WITHDRAW, WALLETRECHARGE and GETPAYDETAILLIST share the same
     * prefix.
     */
    public static final String ADDBANK = public_java_url_new + "jp/v1/wallet/addBank";

    public static final String GETBANKLIST = public_java_url_new + "jp/v1/wallet/getBankList";

    // /提取到银行卡
    public static final String TAKEMYMONEYTOBANK = public_url + "User/takeMyMoneyToBank";

    // 更新id
    public static final String PUSHDEVICE = public_url + "System/pushDevice";

    // 获取任务接口
    public static final String GETWAITTINGWORK = public_url + "User/getWaittingWork";

    // 文章文章列表
    public static final String ARTICLE_LIST = public_url_sh + "Article/article_list";

    // 文章详情
    public static final String ARTICLE_DETAIL = public_url + "Article/article_detail";
    /**
     * 更新商家信息
     */
    public static final String EDITCOMPANYMERCHANTUP = public_url + "Company/editCompanyMerchantUp";

    public static final String CALLPHONE = public_url + "FastRecruit/callphone";

    /**
     * The only endpoint on the SocializingUser controller, joined to public_url.
     */
    public static final String GETFINDERINDEX = public_url + "SocializingUser/getFinderIndex";

    /**
     * 查询公司招聘会发布职位详情列表
     */
    public static final String GETPUBLISHJOBLISTFORINTERVIEW = public_url + "company/getPublishJobListForInterview";

    /**
     * 获取招聘会预览简历
     */
    public static final String GETMARKRESUMEPREVIEWLIST = public_url + "company/getMarkResumePreviewList";

    /**
     * 获取询问企业签到信息
     */
    public static final String GETJOBMSGBYUSER = public_url_sh + "FastRecruit/getJobMsgByUser";

    /**
     * 获取空账户角色
     */
    public static final String GETEASEMOBLIST = public_url_sh + "FastRecruit/getEasemobList";

    public static final String GETRESUMELISTALLUP = public_url + "company/getAllResumeListUp";

    // 获取我的积分列表
    public static final String GETUSERPOPULARITYLIST = public_url + "User/getUserPopularityList";

    // 查询用户与商家聊天的活跃度
    public static final String CHECKEASEMOBMSGBYUSER = public_url + "FastRecruit/checkEasemobMsgByUSER";

    // 查询商家与用户聊天的活跃度
    public static final String CHECKMERCHANTMSG = public_url + "FastRecruit/checkMerchantMsg";

    /**
     * The path ends in V2 although the name has no suffix. REFRESHREDPACKLISTV3 and
     * REFRESHREDPACK, which calls refreshRedPackV1, are separate endpoints, so choose among them
     * by path rather than by name.
     */
    public static final String REFRESHREDPACKLIST = public_url + "FastRecruit/refreshRedPackListV2";

    // 发红包 （求职）
    public static final String FINDREDPACK = public_url + "FastRecruit/findRedPack";

    public static final String RECHARGETICKET = public_url + "FastRecruit/rechargeTicket";

    public static final String GETUSERINTERVIEWNOTE = public_url + "User/getUserInterviewNote";

    // 新邀约，求职速递
    public static final String GETJOBLISTBYES = public_url + "UserV3/getJobListByESV3";

    // 新邀约，求职者来源路径
    public static final String INVITEINTERVIEW = public_java_url_new + "jp/app/v1/interview/inviteInterview";

    /**
     * V3 of the red-pack list refresh. It sits on the same FastRecruit controller and host as the
     * unsuffixed constant, which calls V2.
     */
    public static final String REFRESHREDPACKLISTV3 = public_url + "FastRecruit/refreshRedPackListV3";

    public static final String GETNEARMERCHANTS = public_url + "User/GetNearMerchants";

    // 获取热门城市接口
    public static final String GETHOTCITYLIST = public_url + "User/getHotCityList";

    // 获取城市列表接口
    public static final String GETCITYLIST = public_url + "User/getCityList";

    // 获取所有城市列表接口
    public static final String GETCITYLISTV2 = public_url + "User/getCityListV2";

    // 获取区域列表接口
    public static final String GETCITYDISTRICTLIST = public_url + "User/getCityDistrictList";

    /**
     * Capital Company again, like GETRECHARGELIST, while the city list endpoints around it use
     * User on the same host.
     */
    public static final String GETJOBMERCHANTLISTFORCITY = public_url + "Company/getJobMerchantListForCity";

    // 更新地址信息
    public static final String UPDATEMAP = public_url + "User/updateMap";

    /**
     * Calls updateMyWorkExperience, a separate method from updateWorkExperience used by
     * UPDATEWORKEXPERIENCE, although both sit under User.
     */
    public static final String UPDATEMYWORKEXPERIENCE = public_url + "User/updateMyWorkExperience";

    // 根据职业查询简历的接口
    public static final String GETUSERBYJOBID = public_java_url_new + "jp/app/v1/company/getUserByJobId";

    // 根据城市和所选职业查询对应推荐简历数量接口
    public static final String GETUSERBYMECHART = public_java_url_new + "jp/app/v1/company/getUserByMechart";

    // 工作经历列表
    public static final String GETWORKEXPERIENCEINFOLIST = public_url + "User/getWorkExperienceInfoList";

    // 最近地址列表
    public static final String GETADDRESS = public_url + "User/getAddress";

    // 当前发布职位截至时间和上一次发送时间
    public static final String JOBISHCENOUGH = public_java_url_new + "jp/app/v1/job/jobIsHcenough";

    /**
     * Query counterpart of EXCHANGEMSG; both use the FastRecruit controller on public_url.
     */
    public static final String ISEXCHANGEMSG = public_url + "FastRecruit/isExchangeMsg";

    /**
     * Calls getUserWalletV2 under User. GETMYWALLET calls getMyWallet, a different method on the
     * same controller.
     */
    public static final String GETUSERWALLETV2 = public_url + "User/getUserWalletV2";

    // 求职者撤销简历
    public static final String DELRESUME = public_url + "User/delResume";

    /**
     * FastGetWorkV2 and FASTGETWORK's FastGetWork are two endpoints that coexist. Neither constant
     * aliases the other.
     */
    public static final String FASTGETWORKV2 = public_url + "User/FastGetWorkV2";

    public static final String FASTGETWORK = public_url + "User/FastGetWork";

    // 舍弃红包
    public static final String IGNOREREDPACK = public_url + "FastRecruit/ignoreRedPack";

    /**
     * V2 user index on public_url_sh, whereas GETUSERINDEX calls the unversioned getUserIndex on
     * public_url. The versions differ in host as well.
     */
    public static final String GETUSERINDEXV2 = public_url_sh + "User/getUserIndexV2";

    public static final String GETWELFARETAGS = public_url + "FastRecruit/getWelfareTags";

    /**
     * 获得通知列表(Z)
     */
    public static final String XTKBMSG01LIST = public_java_url_new + "jp/app/v1/msg/xtkbMsg01List";

    /**
     * 获得通知列表(D)
     */
    public static final String XTKBMSG03LIST = public_java_url_new + "jp/app/v1/msg/xtkbMsg03List";

    /**
     * 标记已读(Z)
     */
    public static final String ZPKBMSG01LIST = public_java_url_new + "jp/app/v1/msg/zpkbMsg01List";

    /**
     * 标记已读(D)
     */
    public static final String ZPKBMSG04LIST = public_java_url_new + "jp/app/v1/msg/zpkbMsg04List";

    /**
     * One of the job endpoints under jp/app/v1/job on the second base. PUBLISHJOBLIST,
     * JOBISHCENOUGH, PUBLISHJOBDETAIL, ADDWEIGHT, PUBLISHJOB, NOTSHOW and HCNOTENOUGH share the
     * prefix.
     */
    public static final String QUERYPUBLISHJOB = public_java_url_new + "jp/app/v1/job/queryPublishJob";

    /**
     * The method name itself ends in a lowercase v1 suffix, as resumeListv1 and pushPreOrderv1 do,
     * on top of the v1 path segment. Both parts are part of the path.
     */
    public static final String QUERYADBYCHANNELLOCATION = public_java_url_new + "jp/app/v1/ad/queryAdByChannelLocationv1";

    public static final String GETINDUSTRYGROUP = public_java_url_new + "jp/app/v1/config/getIndustryGroup";

    /**
     * 查询用户号码是否领取过红包
     */
    public static final String ISGETREDPACKE = public_java_url_new + "jp/v1/wallet/isGetRedpacke";

    // 获取用户领取红包详细数据接口
    public static final String GETREDPACKE = public_java_url_new + "jp/v1/wallet/getRedpacke";

    // 获取红包明细接口
    public static final String GETREDPACKEDETAIL = public_java_url_new + "jp/v1/wallet/getRedpackeDetail";

    // 求职者投递、被处理的接口
    public static final String APPLYSTATUS = public_java_url_new + "jp/app/v1/apply/applyStatus";

    // 查询职位部分信息
    public static final String PUBLISHJOBDETAIL = public_java_url_new + "jp/app/v1/job/publishJobDetail";

    /**
     * Uses the app/v2 segment, like GETPUSHJOBDEFAULTMERCHANT. The other app paths on this host
     * use v1.
     */
    public static final String QUERYGOODSLIST = public_java_url_new + "jp/app/v2/store/queryGoodsList";

    // 获取红包
    public static final String GETHBDETAIL = public_java_url_new + "jp/v1/wallet/getHbDetail";

    /**
     * Same method name as GETHBDETAIL, but on public_url's FastRecruit controller instead of the
     * wallet path on the second base. GETHBDETAILV2 is the V2 method on this FastRecruit
     * controller.
     */
    public static final String GETHBDETAILP = public_url + "FastRecruit/getHbDetail";

    public static final String GETHBDETAILV2 = public_url + "FastRecruit/getHbDetailV2";

    /**
     * The name has no suffix, but the path calls applyResumeV2. BATCHAPPLYRESUME is a separate
     * batch endpoint on the same controller.
     */
    public static final String APPLYRESUME = public_url + "User/applyResumeV2";

    public static final String BILLDETAILS = public_url + "User/BillDetails";

    /**
     * Uses the jp/open/v1/pay prefix, while WXPUSHORDER uses jp/wx/v1/pay. Both are joined to the
     * second base, not to public_url_pay.
     */
    public static final String PUSHPREORDER = public_java_url_new + "jp/open/v1/pay/pushPreOrderv1";

    // 微信支付
    public static final String WXPUSHORDER = public_java_url_new + "jp/wx/v1/pay/pushWxPreOrderv1";

    // 获取微信二维码
    public static final String GET_QR_CODE = "https://api.jobapp.example//Mp/getShareQRcode";

    /**
     * Calls getDIDV2 despite the unversioned name. GETCOMPANYDID and GETUSERDID call other methods
     * on the same System controller.
     */
    public static final String GETDID = public_url + "System/getDIDV2";

    // 求职者的提现列表
    public static final String WITHDRAW = public_java_url_new + "jp/v1/wallet/withdraw";

    // 充值列表
    public static final String WALLETRECHARGE = public_java_url_new + "jp/v1/wallet/recharge";

    /**
     * V1 variant of FINDREDPACK, which calls the unsuffixed findRedPack. The two are distinct
     * endpoints on FastRecruit.
     */
    public static final String FINDREDPACKV1 = public_url + "FastRecruit/findRedPackV1";

    public static final String REFRESHREDPACK = public_url + "FastRecruit/refreshRedPackV1";

    // 邀约接口
    public static final String INVITEDINTERVIEW = public_url + "company/InvitedInterviewV2";

    public static final String UPDATEERROR = public_url + "User/updateError";

    /**
     * Public path jp/app/v1/public on the second base, shared with GETPOSITIONBYNAME.
     */
    public static final String NEARBYMERCHANT = public_java_url_new + "jp/app/v1/public/nearByMerchant";

    public static final String GETJOBADVTAG = public_java_url_new + "jp/app/v1/config/getJobAdvTag";

    /**
     * 职位标签列表(D)
     */
    public static final String GETJOBTAG = public_java_url_new + "jp/app/v1/config/getJobtag";

    /**
     * Separate from SAVEMERCHANT: the same method name, but on the second base's company path
     * instead of FastRecruit on public_url.
     */
    public static final String MERCHANTSAVEMERCHANT = public_java_url_new + "jp/app/v1/company/saveMerchant";

    /**
     * 开通商圈不对外展示(D)
     */
    public static final String MERCHANTNOTSHOW = public_java_url_new + "jp/app/v1/company/merchantNotShow";

    /**
     * 职位下架接口(D)
     */
    public static final String NOTSHOW = public_java_url_new + "jp/app/v1/job/notShow";
    /**
     * 判断某公司某职位剩余名额是否足够(D)
     */
    public static final String HCNOTENOUGH = public_java_url_new + "jp/app/v1/job/hcNotEnough";
    /**
     * 查询公司认证信息和代理信息
     */
    public static final String AUTHENTICATIONINFOUSER = public_url + "FastRecruit/authenticationInfoUser";
    /**
     * 0用户、 1公司认证信息提交
     */
    public static final String AUTHENTICATIONINFO = public_url + "FastRecruit/authenticationInfoCompany";

    /**
     * 获取商家详细信息接口
     */
    public static final String GETMERCHANTINFO = public_url + "User/getMerchantInfoV2";

    public static final String GETSHARERESOURSE = public_url_sh + "FastRecruit/getShareResourse";

    public static final String UPDATEPUSHINFO = public_url + "FastRecruit/updatePushInfo";

    /**
     * Holds exactly the same string as UPDATEPUSHINFO, so as far as the URL goes the two names are
     * interchangeable.
     */
    public static final String DZUPDATEPUSHINFO = public_url + "FastRecruit/updatePushInfo";

    public static final String ADDREPORTLIST = public_url + "FastRecruit/addReportList";

    public static final String GETABOUTUSLIST = public_url + "FastRecruit/getAboutUsList";

    /**
     * Adding to the blacklist; REMOVEBLACKLIST just below reverses it through the same FastRecruit
     * controller.
     */
    public static final String ADDBLACKLIST = public_url + "FastRecruit/addBlackList";
    /**
     * 移除黑名单
     */
    public static final String REMOVEBLACKLIST = public_url + "FastRecruit/removeBlackList";

    public static final String GETPOSITIONBYNAME = public_java_url_new + "jp/app/v1/public/getPositionByName";

    public static final String AKEYBROADCAST = public_url + "Company/aKeyBroadcast";

    public static final String COMPANY_RESUME_LIST = public_url + "Company/company_resume_list";

    public static final String GETOPENCITY = public_java_url_new + "jp/app/v1/config/getOpenCity";

    /**
     * Check step of the mobile replacement pair; REPLACEMOBILE below uses the same company
     * controller on public_url.
     */
    public static final String CHECKREPLACEMOBILE = public_url + "company/CheckReplaceMobile";

    public static final String GETPAYDETAILLIST = public_java_url_new + "jp/v1/wallet/getPayDetailList";


    public static final String REPLACEMOBILE = public_url + "company/ReplaceMobile";


    /**
     * 根据职位查询简历
     */
    public static final String GETAPPLYRESUMEINFO = public_url + "company/getApplyResumeInfo";

    /**
     * Read through User/getJobRewardsV2, while SETJOBREWARDS near the end writes through
     * company/setJobRewardsV2. The two halves use different controllers.
     */
    public static final String GETJOBREWARDS = public_url + "User/getJobRewardsV2";

    public static final String FINDRECOMAPP = public_java_url_new + "jp/app/v1/recom/findRecomApp";

    public static final String QUERYRECOMAPPS = public_java_url_new + "jp/app/v1/recom/queryRecomApps";

    /**
     * FastRecruit/getGuestbyJob on public_url, while GETTALKBYJOB sits on public_url_sh. Both
     * paths spell by with a lowercase b, which must be kept.
     */
    public static final String GETGUESTBYJOB = public_url + "FastRecruit/getGuestbyJob";

    /**
     * Capital Company here but lowercase company in DELCOMPANYMERCHANT below. Add and delete do
     * not share the exact segment spelling.
     */
    public static final String ADDCOMPANYMERCHANT = public_url + "Company/addCompanyMerchant";

    public static final String DELCOMPANYMERCHANT = public_url + "company/delCompanyMerchant";

    //1.1.0重新定制  查询简历
    public static final String ALLRESUMELISTPAGE = public_java_url_new + "jp/app/v1/resume/allResumeListPage";

    public static final String QUERYLOTTERYTICKET = public_url + "FastRecruit/queryLotteryTicket";

    /**
     * From here to the end the constants are broadly in alphabetical order of name. The order has
     * no effect on behaviour, and the paths still mix all four bases.
     */
    public static final String ADDCAUTHPHOTO = public_url + "FastRecruit/addCAuthPhoto";

    public static final String ADDCHARMRESUMEPHOTO = public_url + "User/addCharmResumePhoto";

    public static final String ADDCOMPANYCOLLECT = public_url + "User/addCompanyCollect";

    public static final String ADDJOBCOLLECT = public_url + "User/addJobCollect";

    public static final String ADDJOBCOMMENT = public_url + "User/addJobComment";

    public static final String ADDTOPIC = public_url + "User/addTopic";

    public static final String ADDWEIGHT = public_java_url_new + "jp/app/v1/job/addWeight";

    public static final String APPLYACTIVITY = public_url + "User/applyActivity";

    /**
     * The V7 suffix appears only in the name; the path calls findJobIndex on public_url_sh with no
     * version.
     */
    public static final String APPLYJOBINDEXV7 = public_url_sh + "FastRecruit/findJobIndex";

    public static final String AUTHENTICATIONUSERINFO = public_url + "FastRecruit/registerV2";

    public static final String BRANDMERCHANTLIST = public_java_url_new + "job/app/brand/merchantList";

    public static final String CHECKADMIN = public_url + "User/checkAdmin";

    /**
     * Despite the name, this calls FastRecruit/registerV3. It is not the same as DZREGISTER, which
     * calls company/registerV3.
     */
    public static final String CHECKCODE = public_url + "FastRecruit/registerV3";

    public static final String CREATEJOB = public_url + "company/createJob";

    public static final String CREATEMERCHANT = public_url + "company/createMerchant";

    public static final String DELCOLLECT = public_url + "User/delCollect";

    public static final String DELCOMPANYPHOTO = public_url + "company/delCompanyPhoto";

    public static final String DELEDUCATIONEXPERIENCE = public_url + "User/delEducationExperience";

    public static final String DELJOB = public_url + "company/delJob";

    public static final String DELUSERMESSAGE = public_url + "User/delUserMessage";

    public static final String DELUSERRESUMEPHOTO = public_url + "User/delUserResumePhoto";

    public static final String DELWORKEXPERIENCE = public_url + "User/delWorkExperience";

    public static final String DZGETCOMPANYINDEX = public_url + "company/getCompanyIndex";

    /**
     * Three getCompanyIndex endpoints exist: company/ on public_url here, FastRecruit/ on
     * public_url_sh, and User/ on public_url in GETCOMPANYINDEX. Only the prefix picks which one a
     * caller reaches.
     */
    public static final String FASTRECRUITGETCOMPANYINDEX = public_url_sh + "FastRecruit/getCompanyIndex";

    public static final String FASTRECRUITGETPOSITIONLIST = public_url + "FastRecruit/getPositionList";

    public static final String GETACTIVITYDETAILS = public_url + "User/getActivityDetails";

    public static final String GETAUTHENTICATIONLIST = public_url + "FastRecruit/getAuthenticationList";

    /**
     * The version appears twice, in the UserV3 controller segment and in the V3 method suffix.
     * GETJOBINFOFORIM, by contrast, uses UserV3 without a method suffix.
     */
    public static final String GETBRANDINDEX = public_url + "UserV3/getBrandIndexV3";

    public static final String GETBRANDLIST = public_url + "User/getBrandList";

    public static final String GETCARDLIST = public_url + "company/getCardList";

    /**
     * Read through UserV3/getCollectListV3, while DELCOLLECT, ADDJOBCOLLECT and ADDCOMPANYCOLLECT
     * use the plain User controller.
     */
    public static final String GETCOLLECTLIST = public_url + "UserV3/getCollectListV3";

    public static final String GETCOMPANYINDEX = public_url + "User/getCompanyIndex";

    public static final String GETCOMPANYINFOLIST = public_url + "company/getCompanyInfo";

    public static final String GETCOMPANYMERCHANTINDEX = public_url + "User/getCompanyMerchantIndex";

    public static final String GETCOMPANYPHOTO = public_url + "company/getCompanyPhoto";

    public static final String GETCONTACTPOSITION = public_url + "company/getContactPosition";

    public static final String GETEDUCATIONEXPERIENCEINFOLIST = public_url + "User/getEducationExperienceInfoList";

    public static final String GETEXPECTEDJOBPOSITIONLIST = public_url + "User/getExpectedJobPositionList";

    public static final String GETJOBCOMMENTLIST = public_url + "User/getJobCommentList";

    public static final String GETJOBDEFAULTRESOURCE = public_url + "company/getJobDefaultResource";

    public static final String GETJOBINFOFORIM = public_url + "UserV3/getJobInfoForIM";

    public static final String GETJOBLISTBYTALK = public_url + "company/getJobListByTalk";

    public static final String GETMERCHANTCATEGORYLIST = public_url + "User/getMerchantCategoryList";

    public static final String GETREDPACKINFO = public_url + "FastRecruit/getRedPackInfo";

    public static final String GETREDPACKMESSAGEDZ = public_url + "FastRecruit/getRedpackMessageDZ";

    /**
     * V2 of GETREDPACKMESSAGEDZ on the same FastRecruit controller and host. Both remain valid
     * constants.
     */
    public static final String GETREDPACKMESSAGEDZV2 = public_url + "FastRecruit/getRedpackMessageDZV2";

    public static final String GETRESUMEINFO = public_url + "User/getResumeInfo";

    /**
     * Unversioned preview on public_url. GETRESUMEPREVIEWINFOV2 calls getResumePreviewInfoV3 on
     * public_url_sh, so the two differ in host and method version.
     */
    public static final String GETRESUMEPREVIEWINFO = public_url + "User/getResumePreviewInfo";

    public static final String GETSCHOOLINDEX = public_url + "User/getSchoolIndex";

    public static final String GETUID = public_url + "User/getUid";

    public static final String GETUSERAPPLYRESUMELIST = public_url + "UserV3/getUserApplyResumeListV3";

    public static final String GETUSERDID = public_url + "System/getUserDID";

    public static final String GETUSERINTERVIEWINFO = public_url + "User/getUserInterviewInfo";

    /**
     * A snake_case method under System on public_url. GETINDUSTRYPOSITION calls
     * getIndustryPosition under the config path on the second base, a different endpoint.
     */
    public static final String GET_INDUSTRY_POSITION = public_url + "System/get_industry_position";

    /**
     * Plain FastRecruit/login. DZLOGIN calls loginv3 with a lowercase v, while LOGIN and LOGINNEW
     * call loginV3 under User and company. Keep the exact case of each.
     */
    public static final String LOGINALL = public_url + "FastRecruit/login";

    public static final String MERCHANTJOBLIST = public_java_url_new + "job/app/merchant/jobList";

    public static final String MERCHANTTYPELIST = public_url + "User/getMerchantTypeList";

    public static final String PAYWEIXIN = public_url + "Pay/Weixin";

    /**
     * The leading slash is required because public_url_pay has no trailing slash; PAY_RECHARGE and
     * PAY_RESUME below follow the same pattern.
     */
    public static final String PAY_LUCK_MONEY = public_url_pay + "/Order/pay_luck_money";

    public static final String PAY_RECHARGE = public_url_pay + "/Order/pay_recharge";

    public static final String PAY_RESUME = public_url_pay + "/Order/pay_resume";

    /**
     * Publishes through jp/app/v1/job on the second base. PUBLISHJOBLIST and GETPUBLISHJOBLIST are
     * listing endpoints on two different hosts.
     */
    public static final String PUBLISHJOB = public_java_url_new + "jp/app/v1/job/publishJob";

    /**
     * Recharge through company/ on public_url. WALLETRECHARGE on the second base and PAY_RECHARGE
     * on the pay base are separate endpoints.
     */
    public static final String RECHARGE = public_url + "company/recharge";

    public static final String REGISTER = public_url + "User/registerV2";

    /**
     * Interview endpoint on the second base, sharing jp/app/v1/interview with INVITEINTERVIEW.
     * Most other interview endpoints sit on public_url.
     */
    public static final String SAVEINTERVIEW = public_java_url_new + "jp/app/v1/interview/saveInterview";

    public static final String SEND_MSG = public_url + "Message/send_msg";

    public static final String SETCOMPANYDESCRIPTION = public_url + "FastRecruit/setCompanyDescription";

    public static final String SETJOBREWARDS = public_url + "company/setJobRewardsV2";

    public static final String SHAREAPP = public_url + "User/ShareApp";

    public static final String SHOWNEARBYUSER = public_url + "company/showNearbyUser";

    /**
     * Withdrawal to mobile, counterpart of TAKEMYMONEYTOBANK on the same User controller.
     */
    public static final String TAKEMYMONEYTOMOBILE = public_url + "User/takeMyMoneyToMobile";

    /**
     * Updates apply status through company/ on public_url. APPLYSTATUS calls
     * jp/app/v1/apply/applyStatus on the second base.
     */
    public static final String UPDATEAPPLYSTATUS = public_url + "company/updateApplyStatus";

    public static final String UPDATEBAIDUPUSHINFO = public_url + "User/updateBaiduPushInfo";

    public static final String UPDATEBRUSHREDINFO = public_url + "FastRecruit/updateBrushRedInfo";

    /**
     * Company uploads use the company controller, while UPLOADUSERLOGO and UPLOADUSERRESUMEPHOTO
     * below use User.
     */
    public static final String UPLOADCOMPANYLOGO = public_url + "company/uploadCompanyLogo";

    public static final String UPLOADCOMPANYPHOTO = public_url + "company/uploadCompanyPhoto";

    public static final String UPLOADMERCHANTPHOTOALBUM = public_url + "User/uploadMerchantPhotoAlbum";

    public static final String UPLOADUSERLOGO = public_url + "User/uploadUserLogo";

    public static final String UPLOADUSERRESUMEPHOTO = public_url + "User/uploadUserResumePhoto";

    /**
     * A lowercase pay segment, whereas PAYWEIXIN uses Pay. Both are joined to public_url rather
     * than to public_url_pay.
     */
    public static final String ZHIFUBAO = public_url + "pay/zhifubao";


}
