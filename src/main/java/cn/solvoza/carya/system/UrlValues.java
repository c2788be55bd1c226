/*
 * Holds the network addresses the app calls, as public static strings, and turns a map of
 * parameters into a URL-encoded query string. Most endpoints are built by appending a relative
 * path to the base URL field, so their full text is fixed once, when the class is first
 * initialized. Some addresses are absolute and do not depend on the base, including several on a
 * fixed local network address for a device. Several fields end with a parameter name and "=" (or
 * with "?"), so a value appended to them becomes that parameter. toQueryString does not read any
 * field; it builds "key=value&key=value" text that callers can attach to any of these addresses.
 */
package cn.solvoza.carya.system;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * None of the fields is final or private, so any code can reassign them at run time. Reassigning
 * the base URL after class initialization does not change the derived fields, because each already
 * holds its concatenated text. Java also rejects an initializer that names a field declared
 * further down by simple name, so each field must stay below every field its initializer uses;
 * that is why the base sits first.
 */
public class UrlValues {

    /**
     * Base for the relative endpoints below. It ends with a slash and the appended paths start
     * without one, so "nearby" becomes the base followed directly by nearby. Changing either
     * convention would merge or double the path separator in every derived field at once.
     */
    public static String URL = "https://203.0.113.10:9000/api/v1.0/";

    /**
     * Ends with the weaid parameter and "=", so the location id is appended directly after it.
     * format=json selects a JSON reply. The app key and sign travel inside the query text itself,
     * not in headers.
     */
    public static String url_Weather = "http://api.k780.com:88/?app=weather.today&appkey=YOUR_APP_KEY&sign=YOUR_SIGN&format=json&weaid=";


    //用于获取雅虎天气的url
    public static String url_Weather_Yahoo_Start = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20" +
             "(select%20woeid%20from%20geo.places(1)%20where%20text%3D\"";
    /**
     * These are the start and end halves of one request URL. The start ends with an opening double
     * quote and the end begins with the closing one, so the place text concatenated between them
     * lands inside the quoted query value. These constants do not encode whatever is inserted, so
     * it must already be in a form that is valid inside a URL.
     */
    public static String url_Weather_Yahoo_End = "\")&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";

    /**
     * An absolute address, not derived from URL, so changing the base leaves it untouched. It ends
     * with a slash, so a path segment or id can follow directly.
     */
    public static String user_google = "http://www.portal-one.example/admin/race/measurement/chart/";
    // 下传自己当前地址到服务器
    public static String url_update_my_address = URL + "nearby";
    // 根据本地IP进行国家区分的url
    public static String idQueryCountryCode = "http://ip.taobao.com/service/getIpInfo2.php";
    /**
     * Both country-lookup fields are absolute and differ only in script name. Neither follows the
     * base URL.
     */
    public static String idQueryCountryCodeNew = "http://ip.taobao.com/service/getIpInfo.php";


    // 有用户名、密码获得用户自己的Pgear列表
    public static String myPgearDeviceInfo = URL + "user/devices";
    // 绑定pgear设备
    public static String bindPgearDevice = URL + "device";
    // 绑定pgear设备 检查绑定设备与用户注册地址
    public static String checkDeviceUserAddress = URL
            + "device/check/region/restriction";
    // 解除Pgear设备
    public static String removePgearBindUser = URL
            + "device/manage/user/unbinding";
    // 注册PgearId
    public static String registerPgearDevice = URL + "device/manage/register";
    // 重置Pgear密码
    public static String updatePgearDevicePassword = URL
            + "device/manage/password";
    // 获取设备功能说明
    public static String getDeviceFunctionInstruction = URL + "specifications?";
    // 修改设备名称
    public static String updatePgearDeviceName = URL
            + "device/manage/device_name";
    // 转移设备管理权限
    public static String transPgearManagerPermission = URL
            + "device/manage/transfer";


    // 检查更新
    public static String checkVersion = URL + "check_version_android";
    // 意见反馈
    public static String feedback = "http://www.portal-one.example/api/v1.0/lite/app/feedback";
    //获取开机引导页面数据
    public static String guideadvertdata = URL + "launch_ad";
    //获取排行榜广告页面数据
    public static String rankAdvertdata = URL + "rank_ad";
    //获取排行榜广告页面数据V2
    public static String rankAdvertdata_new = URL + "rank_ad_v2";
    //获取排行榜顶部分类菜单的分类数据
    public static String rankCateGories = URL + "categories";

    //通过手机跟找回密码 验证手机号是否已经存在
    public static String validationPhoneAlready = URL + "user/phone";
    //通过用户名跟注册 验证昵称是否已经存在
    public static String validationUserNameAlready = URL + "user/nickname";



    // 获取验证码
    public static String FindCodeUrl = URL + "verify_code";
    // 根据手机号和验证码判断一个验证码是否正确
    public static String ValidationCode = URL + "verify_code";
    // 根据用户 手机和国家码、验证码 检验类型是否正确
    public static String ValidationCode2 = URL + "verify_code_v2";
    // 首次注册
    public static String RegisterUrl = URL + "register";
    //注册V2
    public static String registerSimpleUrl = URL + "register/simple";
    // 忘记密码后的重置
    public static String RetrieveUrl = URL + "user/retrieve_password";
    // 获取token
    public static String GetTokenUrl = URL + "token";
    // 图片验证码
    public static String ValidationImage = URL + "verify_image";

    // 一键分享 上传图片
    public static String uploadShareImage = URL + "share/pic/upload";

    // 赛道区域
    public static String raceRegions = URL + "race/regions";

    // 重发激活邮件
    public static String reappeaarActiveCode = URL + "register/activate";

    //排行榜
    public static String GetRankUrl = URL + "charts";
    //排行榜 V2
    public static String GetRankUrl2 = URL + "charts_v2";
    //排行榜 V3
    public static String GetRankUrl3 = URL + "charts_v3";
    //成绩圈 专业排行榜
    public static String GetCategoryRankUrl = URL + "category_rank";
    //查询我的排名
    public static String GetRankOneSelfUrl = URL + "charts_v3/my_ranking";
    // 上传成绩
    public static String MeasurementUrl = URL + "measurement";
    // 获取成绩可选规格
    public static String score_specification = URL + "score/specification";
    // 获取自定义赛道列表
    public static String getCustomTrackList = URL + "custom_race/list";
    // 获取指定赛道信息(除了里程碑)
    public static String RaceMeasurementUrl = URL + "race/measurement";
    // 获取指定赛道信息(里程碑赛道)
    public static String customRaceMeasurementUrl = URL + "custom_race/measurement";
    // 获取指定成绩的评论
    public static String GetComments = URL + "comments";
    // 回复评论
    public static String ReplaceComments = URL + "comments";
    //自定义赛道评论列表
    public static String custom_contest_comments = URL + "custom_contest/comments ";
    //线下赛评论列表
    public static String contest_comments = URL + "contest/comments ";

    /**
     * GetComments and ReplaceComments above both resolve to the same comments path. This
     * monthly-race comment path is a separate one under month_measurement.
     */
    public static String MonthReplaceComments = URL + "month_measurement/comments"; //月赛
    // 取消点赞
    public static String UnlikeComment = URL + "comment/unlike";
    // 回复评论的子评论
    public static String SubComment = URL + "sub_comments";



    // 位置上传到服务器
    public static String UploadlocationUrl = URL + "discover/location";
    // 获取周围车主与车辆
    public static String NearUserAndCarUrl = URL + "discover";
    // 获取周围车主
    public static String NearUserUrl = URL + "discover/user";
    // 获取周围车辆
    public static String NearCarUrl = URL + "discover/car";
    // 获取周围站点
    public static String NearArenaUrl = URL + "discover/arena";
    // 查看当前站点
    public static String SeeAneraUrl = URL + "arena";
    // 获取竞技结果
    public static String ArenaDetailedInfoUrl = URL + "arena/result";
    // 获取站点竞技信息
    public static String ArenaSignUpInfoUrl = URL + "arena/detail";
    // 报名参加竞技
    public static String ArenaPlayUrl = URL + "arena/application";

    // 绑定蓝牙设备
    public static String BindBlueToothUrl = URL + "device";
    // 车库中车辆
    public static String userGarage = URL + "user/garage";
    // 获取车与品牌 品牌，所有车库车的信息接口。
    public static String GarageInfo = URL + "user/garage/info";
    // 获取车库车品牌品型接口
    public static String CarModifiedBrandData = URL + "change/brands";
    // 获取我的奖章页面数据
    public static String myMemalList = URL + "cheyouquan_new/user_medals";
    // 获取用户文章
    public static String userArticle = URL + "cheyouquan_new/user_articles";


    // measurement点赞
    public static String Measurement_like = URL + "measurement/like";

    // custom_contest/like自定义赛道点赞
    public static String custom_contest_like = URL + "custom_contest/like";

    // 月赛点赞
    public static String MonthMeasurement_like = URL
            + "month_measurement/like";
    // 举报成绩
    public static String measurement_Report = URL + "measurement/report";
    // 举报成绩 v2版本
    public static String report_measurement_v2 = URL + "report_measurement_v2"; 

    // 质疑成绩
    public static String doubt_measurement = URL + "doubt_measurement";
    // 成绩分享
    public static String share_measurement = URL + "share_measurement";
    // 成绩支持
    public static String support_measurement = URL + "support_measurement";

    // 获取用户信息
    public static String UserInfo = URL + "user/info";
    // 获取用户相册页面
    public static String UserAlbum = URL + "user/album";
    // 修改密码
    public static String UpdatePs = URL + "user/password";
    // 修改用户头像
    public static String UpdateUserPhoto = URL + "user/avatar";
    //用户排名
    public static String Career = URL + "user/ranking";
    // 所有模式成绩
    public static String UserCareer = URL + "user/career";

    // 搜索好友
    public static String FindUser = URL + "friend/search";
    // 好友
    public static String HX_Friend = URL + "user/friends";
    // 获取好友信息
    public static String GetFriendName = URL + "huanxin/user";
    //通过车友码获取好友信息
    public static String getFriendInfoToCaryaCode = URL + "user/info/by/carya_number";
    // 验证加好友
    public static String HX_verify = URL + "user/friends/verify";

    // 赛道列表
    public static String GetTrackList = URL + "races";
    // 本地赛道排名
    public static String GetRankInTrack = URL + "race/rank";
    // 获取赛道区域
    public static String GetTrackRegionList = URL + "race/regions";

    // 赛事相关
    // 赛事赛道列表 传递经纬度
    public static String GetEvent = URL + "contest_fields";
    // 赛事排名
    public static String GetEventRank = URL + "contest_field/rank";
    // 获取赛事该用户的成绩信息与个人信息
    public static String GetEventPersonalInfo = URL + "contest_field/detail";
    // 上报赛事赛道的成绩
    public static String uploadRaceSouce = URL + "contest_field/measurement";
    /**
     * Alias of uploadRaceSouce. It copies that string once at initialization, so both hold the
     * same contest_field/measurement address, and reassigning uploadRaceSouce later leaves this
     * field unchanged. It must stay declared below uploadRaceSouce.
     */
    public static String GetRaceEventDetailMeasurement = uploadRaceSouce;
    // 删除云端成绩 传递成绩ID 多个Id之间用逗号跟开
    public static String deleteCloudSouce = URL + "cloud_records?mids=";
    //删除云端成绩V2
    public static String deleteCloudSouceNew = URL + "cloud_records/measurement?mids=";
    //上传云端成绩
    public static String upload_cloud_record = URL + "cloud_records/measurement";
    //获取服务器云端成绩列表
    public static String cloudSouceList = URL + "cloud_records/measurement/list";

    // 绑定设备
    public static String bindDevice = URL + "device";
    //获取服务器绑定设备列表信息
    public static String deviceList = URL + "user/bind_devices";
    // 绑定wifi设备
    public static String bindWifiDevice = URL + "wifi_device";
    //获取服务器绑定wifi设备列表信息
    public static String wifiDeviceList = URL + "user/bind_wifi_devices";
    // 上报赛道成绩
    public static String uploadTrackSouce = URL + "race/measurement";
    // 上传大视频与小视频
    public static String uploadTrackSouceVideo = URL + "measurement/video";

    // 上报自定义赛道成绩 里程碑赛道
    public static String uploadCustomSouce = URL + "custom_race/measurement";
    // 获取指定类型云端成绩
    public static String cloudTrackSouce = URL + "cloud_records?record_type=";
    // 上报错误信息
    public static String ErrorUpload = URL + "crash_info";
    // 赛道排名
    public static String raceRank = URL + "race/rank";
    // 自定义赛道排名
    public static String customRaceRank = URL + "custom_race/rank";

    // 检查车辆数据版本
    public static String carDataVersion = URL + "car/version?dry_run=yes";
    // 获取车辆数据
    public static String netCarDataTab = URL + "car/version";

    // 成绩分享
    public static String shareUrl = URL + "share_measurement";
    // 赛事支持的车辆列表
    public static String support_cars = URL + "contest_field/support_cars";
    //查询排名信息
    public static String query_rank = URL + "ajax/query_rank?mid=";
    //微信支付
    public static String wxpay = URL + "weixin_pay";

    //月赛主界面数据
    public static String monthRaceEvent = URL + "month_measurement/entrance";
    //月赛提交申请表
    public static String monthRaceApply = URL + "month_measurement/apply";
    //月赛排位票
    public static String monthRaceCount = URL + "month_measurement/ticket";
    //判断月赛是否需要填数据 写数据
    public static String monthRaceUplod = URL + "month_measurement/need_check";
    //月赛H5分享地址
    public static String ShareUrl = "http://h5.share-host.example/caryashare/index.html?mid=";
    //月赛列表详情
    public static String monthListUrl = URL + "month_measurement/list";
    //月赛历月排行榜
    public static String monthSuccessiveList = URL + "leaderboard/months";
    //月赛排名
    public static String monthRank = URL + "month_measurement/rank";
    //更新赛道校准点
    public static String updateTrackPoint = URL + "ajax/race_track/calibrations";

    //申请非官方赛事
    public static String raceEventInfoApply = URL+"contest_field/apply_not_official";

    //资讯H5地址
    public static String proH5Url = "http://h5.share-host.example/apparticle/index.html?isLogin=0&article_id=";
//    资讯图片模式轮播图数据
    public static String collectionProImageData = URL+"caryahui/fengyunbang/horizontal";
//    资讯文章模式数据
    public static String collectionProEssayData = URL+"caryahui/fengyunbang/vertical";
//    资讯详情页面收藏
    public static String collectionProcollect = URL+"caryahui/fengyunbang/collect";
//    精选资讯详情
    public static String collectionProDetailed = URL+"caryahui/fengyunbang/detail";
    //  精选资讯评论
    public static String collectionProComment = URL + "caryahui/fengyunbang/comments";
//    我的收藏
    public static String myenshrineProCollect = URL+"caryahui/my_collection";
//    活动模式数据
    public static String collectionEventsActData = URL+"caryahui/events";
//    活动收藏
    public static String collectionEventsActActivity = URL+"caryahui/event/collect";
    //    活动评论列表
    public static String collectionActComment = URL+"caryahui/event/comments";
    //    发布商品接口
    public static String collectionReleaseProduce = URL+"caryahui/second_hand/post";
//    二手商品列表数据
    public static String collectionProduceData = URL+"caryahui/second_hand/info_list";
    //    二手交易发布信息页通过一级分类获取二级分类信息
    public static String collectionProducechange_categories = URL+"caryahui/second_hand/change_categories";
    //    我的闲置信息
    public static String coolectionProducemy_post = URL+"caryahui/second_hand/my_post";
//    公益模式图片数据
    public static String collectionWelImageData = URL+"caryahui/welfare/horizontal";
//    公益模式文章数据
    public static String collectionWelVerticalData = URL+"caryahui/welfare/vertical";
//    评论点赞
    public static String commentZan = URL+"comment/like";
//    商家列表数据
    public static String merchantlist = URL+"caryahui/merchants/list";
//   商家列表所有的区域数据
    public static String merchantlistregion = URL+"caryahui/merchant/region/list";
//    商家列表所有的分类数据
    public static String merchantlistcategories = URL+"caryahui/merchant/categories";
//    商家首页数据
    public static String merchanthomepage = URL+"caryahui/merchant/homepage";
    //    自定义赛道
    public static String addCustomTrack = URL+"custom_race/create";
    //    举办赛事提交数据
    public static String applyRaceEvent = URL+"custom_contest/holding/apply";


    //用户举办的自定义赛事列表
    public static String UserRaceEventList = URL + "custom_contest_fields";
    //用户举办的自定义赛事列表  赛事详情界面与入口界面
    public static String UserRaceEventEntrance = URL + "custom_contest/entrance";
    //用户举办的自定义赛事列表  申请报名
    public static String UserRaceEventApply = URL + "custom_contest_field/apply";
    //管理用户 获取参赛用户
    public static String UserRaceEventAdminPlayer = URL + "custom_contest/admin/participants";
    //管理用户 操作参赛用户
    public static String UserRaceEventAdminiPlayerOpration = URL + "custom_contest/admin/participant/handle";
    //用户上传赛事测量成绩
    public static String uploadUserRaceSouce = URL + "custom_contest_field/measurement";
    //赛事信息修改与赛事副管理员
    public static String updateUserRaceInstodu = URL+"custom_contest/introduction/modify";
    /**
     * Covered by the same preceding comment as the introduction-modify field. It shares the
     * custom_contest prefix but is a separate vice_admin path.
     */
    public static String updateUserRace_vice_admin= URL+"custom_contest/vice_admin";
    //获取指定赛事测量成绩
    public static String UserRaceEventAdminSouce = URL+"custom_contest_field/rank";
    //管理员删除赛事成绩
    public static String UserRaceEventAdminDeleteSouce = URL+"custom_contest/admin/measurement/delete";
    //管理员处罚赛事成绩
    public static String UserRaceEventAdminPenalty = URL+"custom_contest/admin/measurement/penalty";

//    获取赛道信息
    public static String UserRaceEventGetTrackInfo = URL+"race/info";







    // ------------------------------------------------------------------------------------------------------------
    //车友圈数据
    //获取车队列表数据
    public static String CarCircleBigBrigade = URL+"cheyouquan_new/dadui/name_list";
    //获取特定车队的数据
    public static String CarCircleBigBrigade_item = URL+"cheyouquan_new/info";
    //直线排行榜
    public static String CarCircleLinearRank = URL+"cheyouquan/local/line/rank";
    //热门赛道排行榜
    public static String CarCircleTrackRank = URL+"cheyouquan/local/hotest_race/rank";
//    附近车友
    public static String CarCircleFriend = URL+"nearby";
    //明星用户
    public static String CarCircleStart = URL+"cheyouquan_new/star_user";
    //车友圈动态刷新数据
    public static String CarCircleDynamic = URL+"cheyouquan_new/news";
    //车友圈文章
    public static String CarCircleArticle = URL+"cheyouquan_new/article";
//    车友圈文章评论
    public static String CarCircleArticleComment = URL+"cheyouquan_new/group/article/comment";
    //    车友圈管理员删除文章
    public static String CarCircleArticleDelete = URL+"cheyouquan_new/article/admin";
    //    普通用户通过分享点击文章进入的详情
    public static String CarCircleArticleDetailed = URL+"cheyouquan_new/group/article/detail";
    //    文章点赞
    public static String CarCircleArticleZan= URL+"cheyouquan_new/group/article/like";
    //    文章收藏
    public static String CarCircleArticleCollect = URL+"cheyouquan_new/article/collect";
    //    文章分享
    public static String CarCircleArticleShare = URL+"cheyouquan_new/group/article/share";
    //    分享地址
    public static String carcircleArticleH5Url = "http://h5.share-host.example/cheyouquan/index.html?isLogin=0&article_id=";
//    获取排行榜数据
    public static String CarCircleRank = URL+"cheyouquan_new/rank";
//    获取车友圈活动列表
    public static String CarCircleActivityList = URL+"cheyouquan_new/events";
    //    我的群组
    public static String MyCircleList = URL+"cheyouquan_new/my_groups";
    //    群列表成员数据 Member
    public static String CarCircleMemberList = URL+"cheyouquan_new/member/info";
    //    群列表黑名单数据 Ban
    public static String CarCircleBannerMemberList = URL+"cheyouquan_new/ban_users/info";
//    加入申请
    public static String CarCircleApplyMemberList = URL+"cheyouquan_new/join_request/handle";
//    申请加入群组
    public static String CarCircleApplyJoin = URL+"cheyouquan_new/join";
//     更新群组信息
    public static String CarCircleUpadateInfo = URL+"cheyouquan_new/huanxin_group/info";
//    获取车圈动态详情
    public static String CarCircleJoinDynamicDetail = URL+"cheyouquan_new/news/detail";
//    获取车圈动态 点赞
    public static String CarCircleDynamicLike = URL+"cheyouquan_new/news/like";
//    发送动态评论
    public static String CarCircleDynamicComment = URL+"cheyouquan_new/news/comment";

//    ------------------------------------------------------------------------------------------------------------

    // 我的申诉列表
    public static String my_complaint_list = URL + "my/measurement/doubted/by_others";
    // 提交申诉信息
    public static String complaint_appeal = URL + "measurement/appeal";
    // 投诉申诉处理
    public static String complaint_appeal_handle = URL + "measurement/appeal/handle";

    // 二维码 扫码后到服务器 登录Carya
    public static String CarcircleQRLog = URL + "qr/login/code/verify";

    // 获取所有地区的区域地址：
    public static String urlThreeRegion = URL + "region/cities/all";

    //Xplore  停止记录数据
    public static String XPLORE_STOP_RECODE = "http://192.168.15.1/info.cgi?record_ctl=0";
    //Xplore  开始记录数据
    public static String XPLORE_START_RECODE = "http://192.168.15.1/info.cgi?record_ctl=1";
    //Xplore  设备信息
    public static String XPLORE_SETTING_INFO = "http://192.168.15.1/info.xml";

//驾驶技巧模式
//    检查模式数据是否需要更新
    public static String checkAircraftControlModeTypeTab = URL+"drive_skill/mode/update_check";
//    获取模式组
    public static String getAircraftControlModeTypeTabList = URL+"drive_skill/mode_types";
//    获取模式组下的子模式数据
    public static String getAircraftControlTestTab = URL+"drive_skill/mode_type/sub_modes";


//    获取特权对话框的数据
    public static String getVipPrivileges = URL+"vip/privileges";
//    获取充值对话框的数据
    public static String getGoldRechargeChoices = URL+"deposit/choices";
//    金币充值VIP时长
    public static String getGoldRechargeVip = URL+"buy/vip/use_carya_coin";
//    金币兑换积分
    public static String getGoldRechargeScore = URL+"carya_coin/change/score";

//    获取车辆数据版本更新历史
    public static String getCarVersionHistory = URL+"car/version/history";
//    获取地图版本更新数据历史
    public static String getRegionVersionHistory = URL+"region/version/history";
//    获取APP 版本更新历史
    public static String getAndroidVersionHistory = URL+"android/version/history";

//    获取所有资讯 New
    public static String getAllNews = URL+"all_news";
//    获取推荐发现车友
    public static String getRecommendationUser = URL+"user/recommendation";
//    获取关注关系
    public static String userFollowRelation = URL+"user/follow/relation";
//    用户关注 加入车圈圈数据
    public static String userFollowCircle = URL+"user/follow/circle";
//    获取推荐车圈
    public static String userRecommendation = URL+"circle/recommendation";
//    获取热门车圈
    public static String hotCircles = URL+"hot/circles";

    /**
     * Builds "key=value" pairs joined by "&" in the map's own iteration order. A HashMap gives no
     * fixed order, while a LinkedHashMap or TreeMap gives a predictable one. Keys are written
     * through string concatenation, so their toString text goes in as is; only values are
     * URL-encoded. An empty map yields an empty string. The declared exception comes from the
     * charset-name overload of URLEncoder.encode. Every Java platform must support UTF-8, so this
     * exception is not expected here in practice.
     */
    public static String toQueryString(Map<?, ?> data)
            throws UnsupportedEncodingException {
        // Accumulates the pairs, each followed by "&", so the last separator has to be removed
        // after the loop.
        StringBuffer queryString =new StringBuffer();
        // Keys may be of any type, but the next lines cast each value to String. A map whose
        // values are not strings therefore fails with ClassCastException partway through, and the
        // partial buffer is discarded.
        for (Map.Entry<?, ?>pair: data.entrySet()) {
            // The key goes in exactly as its text; for an entry speed -> "10" this appends
            // "speed=".
            queryString.append(pair.getKey()+ "=");
            // Encodes the value in UTF-8 form encoding, where spaces become "+" and reserved
            // characters become %XX bytes. For example, "a b&c" becomes "a+b%26c". A separator "&"
            // is appended after every value, including the last.
            queryString.append(URLEncoder.encode((String) pair.getValue(),"UTF-8")+ "&");
        }
        // drop the trailing '&'
        if (queryString.length()>0) {
            // Guarded by the length check because an empty map leaves the buffer empty, and
            // deleteCharAt(-1) would throw StringIndexOutOfBoundsException. Trace: entries a -> "x
            // y" then b -> "1" build "a=x+y&b=1&", which this trims to "a=x+y&b=1".
            queryString.deleteCharAt(queryString.length()-1);
        }
        // The result carries no leading "?". Callers join it to an endpoint themselves, for
        // instance one like the specifications field, which already ends with "?".
        return queryString.toString();
    }
}
