/*
 * Builds the address strings of remote web-service operations for the rest of the app. Each public
 * method passes a fixed operation name to one of two private helpers, which append it to a base
 * address held in a public static field. Most methods go through createSelfWS and the self-service
 * base; the car-line methods use createCarLinePath and CarLinePath, and two static methods return
 * bare operation names with no base at all. Nothing here sends a request or keeps instance state,
 * so the methods may be called in any order, and a result changes only when a base field is
 * reassigned.
 */
package cs.coach.service;

public class WSUtil  {
	/**
	 * Takes the value of WSUrl.ServerPath once, when WSUtil is first initialised, so a later
	 * change to WSUrl.ServerPath is not seen here. The field is public, static and non-final, and
	 * createSelfWS reads it on every call, so assigning it at run time redirects every
	 * self-service URL built afterwards.
	 */
	public static String selfServerPath = WSUrl.ServerPath;
	/**
	 * Set once from WSUrl when the class is initialised, in the same way as selfServerPath.
	 */
	public static String cshServerPath = WSUrl.cshPath;
	public static String orderPath = WSUrl.orderPath;
	
	/**
	 * Base used by createCarLinePath. Like selfServerPath it is read on each call, so reassigning
	 * it redirects every car-line method below at once.
	 */
	public static String CarLinePath = WSUrl.CarLinePath;
    
    /**
     * 车线接口地址
     * */
	private String createCarLinePath(String serverName) {
		// The separator after the service file sits inside a single literal, and nothing is added
		// between the base and WebService.asmx, so CarLinePath must end with a slash. For example,
		// a base of B/ with Get_src gives B/WebService.asmx/Get_src.
		return CarLinePath+"WebService.asmx/"+serverName;
	}
	/**
	 * Joins the self-service base, the ASMX service file and the operation name in that order,
	 * which matches the usual ASMX pattern of service file followed by operation. Nothing is
	 * checked or encoded: by Java string concatenation a null base becomes the text null, and a
	 * base with no trailing slash runs straight into WebService.asmx. For example, a base of S/
	 * with CheckLogin gives S/WebService.asmx/CheckLogin.
	 */
	private String createSelfWS(String serverName) {
		return selfServerPath + "WebService.asmx" + "/" + serverName;
	}
	
    /**
     * 获取维修车辆
     * */
    public String Get_RepairCarNo_Data() {
    	// Every wrapper below passes a fixed literal, so its result depends only on selfServerPath
    	// at the moment of the call. Renaming a Java method leaves the server operation unchanged,
    	// while editing the literal sends every caller to a different operation.
    	return createSelfWS("Get_RepairCarNo_Data");
    }
    
    /**
     * 保存维修预约单
     * */
    public String put_RepairOrder_Data() {
    	return createSelfWS("put_RepairOrder_Data");
    }
    
    /**
     * 判断日期是否排班
     * */
    public String Check_RepairPaiBan_Data() {
    	return createSelfWS("Check_RepairPaiBan_Data");
    }
    
    /**
     * 获取维修时段
     * */
    public String Get_RepairTimer_Data() {
    	return createSelfWS("Get_RepairTimer_Data");
    }
    
    /**
     * 获取维修排班
     * */
    public String Get_RepairPaiBan_Data() {
    	return createSelfWS("Get_RepairPaiBan_Data");
    }
    
    /**
     * Pairs with Get_RepairPaiBan_Data above. The two differ only in the put_ or Get_ prefix of
     * the operation name.
     */
    public String put_RepairPaiBan_Data() {
    	return createSelfWS("put_RepairPaiBan_Data");
    }
    
    /**
     * 保存评价
     * */
    public String put_RepairEvaluation_Data() {
    	return createSelfWS("put_RepairEvaluation_Data");
    }
    
    /**
     * 获取评价单
     * */
    public String Get_RepairEvaluate_Data() {
    	return createSelfWS("Get_RepairEvaluate_Data");
    }
    
    /**
     * 判断是否评价
     * */
    public String Get_RepairEvaluation_Data() {
    	return createSelfWS("Get_RepairEvaluation_Data");
    }
    
    /**
     * 判断车辆是否可维修
     * */
    public String Check_carno() {
    	return createSelfWS("Check_carno");
    }
    
    /**
     * 判断预约时间
     * */
    public String Get_RepairTime_nobook() {
    	return createSelfWS("Get_RepairTime_nobook");
    }
    
    /**
     * 所有维修场地信息
     * */
    public String Get_RepairAdres_Data() {
    	return createSelfWS("Get_RepairAdres_Data");
    }
    
    /**
     * 获取维修排班日程
     * */
    public String Get_RepairSchedule_Data() {
    	return createSelfWS("Get_RepairSchedule_Data");
    }
    
    /**
     * Targets Get_RepairPaiBan_new, an operation separate from Get_RepairPaiBan_Data, although
     * both are built on the same base.
     */
    public String Get_RepairPaiBan_new() {
    	return createSelfWS("Get_RepairPaiBan_new");
    }
    
    /**
     * 维修子预约列表
     * */
    public String Get_RepairYuyue_Normal_Data() {
    	return createSelfWS("Get_RepairYuyue_Normal_Data");
    }
    
    /**
     * Check_OrderCarNo is a different operation from Check_carno above. Each method sends its own
     * literal, so the two cannot stand in for each other.
     */
    public String Check_OrderCarNo() {
    	return createSelfWS("Check_OrderCarNo");
    }
    
    /**
     * 维修手机端受理
     * */
    public String Put_RepairOrderByCoach() {
    	return createSelfWS("Put_RepairOrderByCoach");
    }
    
    /**
     *获取维修预约记录 
     * */
    public String Get_RepairOrder_Data() {
    	return createSelfWS("Get_RepairOrder_Data");
    }
    
    /**
     * 更新维修订单状态
     * */
    public String Update_RepairState_Data() {
    	return createSelfWS("Update_RepairState_Data");
    }
    
    /**
     * 获取维修订单状态
     * */
    public String Get_RepairState_Data() {
    	return createSelfWS("Get_RepairState_Data");
    }
    
    /**
     * 评价维修
     * */
    public String Evaluate_Repair_Data() {
    	return createSelfWS("Evaluate_Repair_Data");
    }
    
    /**
     * 人工预约维修界面保存
     * */
    public String put_RepairOrder_nobook() {
    	return createSelfWS("put_RepairOrder_nobook");
    }
    
    /**
     * 删除一条维修信息
     * */
    public String Del_RepairOrder_Data() {
    	return createSelfWS("Del_RepairOrder_Data");
    }
    
    /**
     * 获取区域坐落的维修点
     * */
    public String Get_RepairTeamByAdres() {
    	return createSelfWS("Get_RepairTeamByAdres");
    }
    
    /**
     * 获取学员客服评分
     * */
    public String Get_Kefu_StuScore() {
    	return createSelfWS("Get_Kefu_StuScore");
    }
    
    /**
     * 获取客服评分信息
     * */
    public String Get_Kefu_AllData() {
    	return createSelfWS("Get_Kefu_AllData");
    }
    
    /**
     * 获取详细回访时间的客服评分
     * */
    public String Get_Kefu_Detail() {
    	return createSelfWS("Get_Kefu_Detail");
    }
    
    /**
     * 获取客服名下招生数
     * */
    public String Get_Kefu_ZsData() {
    	return createSelfWS("Get_Kefu_ZsData");
    }
    

    /**
     * The Java name and the operation differ here: GetCareEmployeeData resolves to
     * Care_Employee_Interface, so searching the server for the Java name will not find it.
     */
    public String GetCareEmployeeData(){
		return 	createSelfWS("Care_Employee_Interface");

	}
    
	/**
	 * 获取菜单管理url
	 * */
	public String getMenuMangerUrl() {
				
		// Resolves to GetMenuList; nothing in the operation name refers to a menu manager.
		return createSelfWS("GetMenuList");
	}
	
	/**
	 * 获取页面权限url
	 * */
	public String getPageShowPermissionUrl() {
		
		// The operation is sent as GET_PagShowPermission, spelled exactly as the literal shows.
		// The literal, not the Java method name, has to match the server.
		return createSelfWS("GET_PagShowPermission");
	}
	
	public String getVersionsUrl(){
		return createSelfWS("getVersions");
	}
		/**
		 * 教练员登陆
		 * */
	public String getCheckLoginUrl() {
		// getCheckLoginUrl and getCheckLoginUrl2 reach two different operations, CheckLogin and
		// CheckLogin_device. The Java suffix 2 does not appear in either URL.
		return createSelfWS("CheckLogin");
	}
	public String getCheckLoginUrl2() {
		return createSelfWS("CheckLogin_device");
	}
		/**
		 * 教练员修改密码url
		 * */
	public String getUpdatePassUrl() {
		
		return createSelfWS("UpdatePass");
	}
	public String Modify_pwd() {
		// Sits next to getUpdatePassUrl but resolves to Modify_pwd, an operation distinct from
		// UpdatePass.
		return createSelfWS("Modify_pwd");
	}
	/**
	 * 教练员登陆日志
	 * */
	public String ADD_CoachLoginLog() {
		return createSelfWS("ADD_CoachLoginLog");
	}
	
	/**
	 * 刷新推送RegistId
	 * */
	public String Get_updateChannelidUserid() {
		// The Java name adds a Get_ prefix; the operation itself is updateChannelidUserid.
		return createSelfWS("updateChannelidUserid");
	}
		/**
		 * 刷新个推userid
		 * */
	public String GeTuiClientID() {
		return createSelfWS("GeTuiClientID");
	}
	
	/**
	 * 获取当前教练科目信息
	 */
	public String GetDataByYPFURL() {
		// The numbering is crossed: GetDataByYPFURL resolves to GetDataByYPF2, while
		// GetDataByYPFURL2 below resolves to the unnumbered GetDataByYPF.
		return createSelfWS("GetDataByYPF2");
	}
	
	public String GetDataByYPFURL2() {
		return createSelfWS("GetDataByYPF");
	}
	
	/**
	 * 获取教练的新学员
	 * */
	public String getNewStudentOfCoach() {
		return createSelfWS("GetNewStudentOfCoach");
	}
	
	/**
	 * 加载文件下载类型
	 * */
	public String loadFileType(){
		// Resolves to GetFileType2, even though the Java name carries no version suffix.
		return createSelfWS("GetFileType2");
	}
	
	public String Coach_Order(){
		return createSelfWS("Coach_Order");
	}
	/**
	 * Coach_Order and Coach_Order2 map one-to-one onto operations of the same names.
	 */
	public String Coach_Order2(){
		return createSelfWS("Coach_Order2");
	}
	
	public String OrderManagerList(){
		return createSelfWS("OrderManagerList");
	}
	
	/**
	 * 获取学员全部信息
	 * */
	public String Get_OrderStuInfo(){
		return createSelfWS("Get_OrderStuInfo");
	}
	
	public String Get_OrderByUpdate(){
		return createSelfWS("Get_OrderByUpdate");
	}
	
	public String ReaderFileByCoachid(){
		// The Java name lacks the trailing 2 of the operation ReaderFileByCoachid2.
		// GetFileByCoachid below follows the same pattern and resolves to GetFileByCoachid2.
		return createSelfWS("ReaderFileByCoachid2");
	}
	
	public String updateUserIdsById(){
		return createSelfWS("UpdateUserIdsById");
	}
	/**
	 * 获取文档信息
	 */	
	public String GetFileByCoachid() {
		return createSelfWS("GetFileByCoachid2");
	}
	
	public String Get_Kefu_StuList(){
		// Resolves to Get_MyStudentList_Kefu, which shares the Get_MyStudentList stem with
		// getMyStudentUrl and its numbered variants.
		return createSelfWS("Get_MyStudentList_Kefu");
	}
	
	/**
	 *  获取车线学员
	 */
	public String getMyStudentUrl() {
		// getMyStudentUrl, getMyStudentUrl2 and getMyStudentUrl3 map to Get_MyStudentList,
		// Get_MyStudentList2 and Get_MyStudentList4. The third Java variant therefore ends in 4,
		// not 3.
		return createSelfWS("Get_MyStudentList");
	}
	public String getMyStudentUrl2() {
		return createSelfWS("Get_MyStudentList2");
	}
	
	public String getMyStudentUrl3() {
		return createSelfWS("Get_MyStudentList4");
	}
	



	
	/**
	 * 单独获取学生信息接口  
	 * */
	public String getMyStudentDateilUrl(){
		return createSelfWS("Get_MyStudentDateil");
	}
	
	/**
	 * 单独获取学生信息接口  
	 * */
	public String Get_StudentDetailByKCZSDK(){
		return createSelfWS("Get_StudentDetailByKCZSDK");
	}
	
	/**
	 *   获取科目上课教练信息
	 * */
	public String GetSchedualCoachInfor(){
		return createSelfWS("GetSchedualCoachInfor");
	}
	
	
	
	
	public String getZGStudentSearch(){//ZG
		return createSelfWS("Get_ZGStudentSearch");
	}
	
	public String Get_ACStudentSearch(){//AC
		return createSelfWS("Get_ACStudentSearch");
	}
	
	
	
	public String VV_get_license_process(){
		// The operation name begins with VP1_, while the Java method begins with VV_. Only the
		// literal reaches the server.
		return createSelfWS("VP1_get_license_process");
	}
	
	
	public String Get_student_State(){
		return createSelfWS("Get_student_State");
	}
	
	public String coach_input_stuRemark(){
		return createSelfWS("coach_input_stuRemark");
	}
	
	/**
	 *   获取教练基本信息
	 * */
	public String Get_CoachInfo() {
		return createSelfWS("Get_CoachInfo");
	}
	
	public String getSchedultInfoByStuid(){
		return createSelfWS("GetSchedultInfoByStuid");
	}
	
	/**
	 *    车线排班查询
	 * */
	public String Get_SchdualCar_Search(){
		// The Java name adds a Get_ prefix; the operation is SchdualCar_Search.
		return createSelfWS("SchdualCar_Search");
	}
	
	/**
	 * 获取当前教练当天排班学员
	 * */
	public String getCarStudentUrl() {
		return createSelfWS("Get_AboutCarStudentList");
	}
	
	public String getCarStudentUrl2() {
		return createSelfWS("Get_AboutCarStudentList2");
	}
	
	/**
	 * 增加排班信息
	 * */
	public String getAddSchdualUrl() {
		return createSelfWS("AddSchdual");
	}
	
	public String Get_SchdualCarNew_Update_OtherHourType() {
		return createSelfWS("SchdualCarNew_Update_OtherHourType");
	}
	
	public String Get_SchedualCarNew_Search_UGID() {
		return createSelfWS("SchedualCarNew_Search_UGID");
	}
	
	/**
	 * 修改排班信息
	 * */
	public String getUpdateSchdualCarUrl() {
		// Resolves to UpdateSchdualCarNew, whereas the delete counterpart below uses
		// DeleteSchdualCar with no New suffix.
		return createSelfWS("UpdateSchdualCarNew");
	}
	
	/**
	 * 删除排班信息
	 * */
	public String getDeleteSchdualCarUrl() {
		return createSelfWS("DeleteSchdualCar");
	}


	
	/**
	 *  分页获取推送消息
	 * */
	public String loadGetPushMessageForPage(){
		return createSelfWS("GetPushMessageForPage");
	}
	

	
	
	/**
	 * 获取消息阅读结果  
	 * */
	public String GET_MessageCoachIsRead() {
		return createSelfWS("GET_MessageCoachIsRead");
	}
	
	/**
	 *设置文件或者消息全部已读 
	 **/
	public String Set_fileOrMessageAllRead() {
		return createSelfWS("Set_fileOrMessageAllRead");
	}
	
	/**
	 *信息公告阅览数数量
	 */
	public String informationViewCount() {
		return createSelfWS("informationViewCount");
	}
	
	/**
	 *  获取训练场地
	 * */
	public String GetTrainSiteUrl() {
		return createSelfWS("GetTrainSite");
	}
	
	/**
	 * 获取训练详情
	 * */
	public String GetTrainSiteDetailUrl() {
		return createSelfWS("GetTrainDetail");
	}
	
	
	/**
	 *    车线日历排班查询
	 * */
	
	public String CarAndDeptPoint_search(){
		
		return createSelfWS("CarAndDeptPoint_search");
	}
	
	/**
	 *    获取学员的车线排班信息
	 * */
	
	public String Get_SchedualCarDetail(){
		return createSelfWS("Get_SchedualCarDetail");
	}
	
	public String Get_Comment_GetTableCode(){
		return createSelfWS("Comment_GetTableCode");
	}
	
	/**
	 * 
	 * 保存备注
	 * */
	public String Get_TeachingReMark_Save(){
		return createSelfWS("TeachingReMark_Save");
	}
	
	public String Get_AngcCodeList(){
		return createSelfWS("Get_AngcCodeList");
	}
	
	/**
	 *  添加手机端模拟评价 
	 * */
	public String Get_AnalogCommentAdd(){
		return createSelfWS("Get_AnalogCommentAdd");
	}
	
	/**
	 * 
	 * 获取考试页面权限（可否编辑考试成绩）
	 * */
	public String Get_ExamWatiValue(){
		return createSelfWS("Get_ExamWatiValue");
	}
	

	/**
	 * 
	 * 获取点名日期
	 * */
	public String JwKCDDZ_MaxPFDate(){
		return createSelfWS("JwKCDDZ_MaxPFDate");
	}
	/**
	 * 获取加油卡申请列表
	 * 
	 * */
	public String GetCoach_AddCoach(){
		// GetCoach_AddCoach resolves to getAddOil_ListRole. Look up callers by this Java method
		// and the server side by the literal.
		return createSelfWS("getAddOil_ListRole");
	}
	
	/**
	 * 
	 * 教练申请加油卡
	 * */
	public String Insert_CoachAdd_Oil(){
		// The literal is Inert_AddOil_List, spelled as shown. Insert_CoachAdd_Oil2 below resolves
		// to Inert_AddOil_ListNew.
		return createSelfWS("Inert_AddOil_List");
	}
	
	public String Insert_CoachAdd_Oil2(){
		return createSelfWS("Inert_AddOil_ListNew");
	}
	/**
	 * 教练加油登记查看记录
	 * */
	public String Get_OilRecordByUpdate() {
		return createSelfWS("Get_OilRecordByUpdate");
	}
	
	public String Get_OilRecordByUpdate2() {
		// This numbered Java variant maps to Get_OilRecordByUpdateNew, not to a name ending in 2.
		// By contrast, Get_OilRecordByID2 further down keeps its 2.
		return createSelfWS("Get_OilRecordByUpdateNew");
	}
	
	
	public String GetFillStation() {
		// Resolves to Get_Oil_PositionName, a name unrelated to the Java method's wording.
		return createSelfWS("Get_Oil_PositionName");
	}
	
	
	/**
	 * 删除申请加油卡
	 * */
	public String GetOilDel() {
		// The Java name drops the underscore that the operation Get_OilDel keeps.
		return createSelfWS("Get_OilDel");
	}
	
	/**
	 * 获取车牌号
	 * */
	public String Get_LicensePlateByCarInfro() {
		return createSelfWS("Get_LicensePlateByCarInfro");
	}
	
	
	
	/**
	 * 获取教练加油登记表
	 * */
	public String Get_OilRecordByID() {
		return createSelfWS("Get_OilRecordByID");
	}
	public String Get_OilRecordByID2() {
		return createSelfWS("Get_OilRecordByID2");
	}
	
	
	/**
	 * 获取时间节点
	 * */
	public String Get_Plan_TimeList() {
		return createSelfWS("Get_Plan_TimeList");
	}
	
	
	
	/**
	 * 获取授课人员
	 * */
	public String Get_Plan_JiangShiList() {
		return createSelfWS("Get_Plan_JiangShiList");
	}
	
	/**
	 * 
	 * 获取课时数
	 * */
	public String Get_Plan_KeShiList() {
		return createSelfWS("Get_Plan_KeShiList");
	}
	

	
	/**
	 *  获取课程
	 * */
	public String Get_Plan_Course() {
		return createSelfWS("Get_Plan_Course");
	}
	
	/**
	 *学业提分计划增加
	 * */
	public String Get_TeachPlanAdd() {
		return createSelfWS("Get_TeachPlanAdd");
	}
	
	/**
	 *获取出勤计划表
	 * */
	public String Get_TeachPlanList() {
		return createSelfWS("Get_TeachPlanList");
	}
	
	/**
	 *获取学业提分计划表
	 * */
	public String Get_TeachPlanList2() {
		return createSelfWS("Get_TeachPlanList2");
	}
	/**
	 *获取总计划
	 * */
	public String Get_TeachPlanList3() {
		return createSelfWS("Get_TeachPlanList3");
	}
	
	/**
	 * 删除计划
	 * */
	public String Get_PlanDel() {
		return createSelfWS("Get_PlanDel");
	}
	
	/**
	 * 添加开课时间
	 * */
	public String add_startClassTime() {
		// Resolves to add_startClassTime2, even though the Java name has no suffix.
		return createSelfWS("add_startClassTime2");
	}
	/**
	 *获取计划信息
	 *
	 * */
	public String Get_TeachPlanListByID() {
		return createSelfWS("Get_TeachPlanListByID");
	}
	
	/**
	 * 计划修改
	 * */
	public String Get_TeachPlanUpdate() {
		return createSelfWS("Get_TeachPlanUpdate");
	}
	
	/**
	 * 获取课时总数
	 * */
	public String Get_Plan_KeShiCount() {
		return createSelfWS("Get_Plan_KeShiCount");
	}
	
	
	/**
	 * 获取教练跟踪评价机构名称
	 * */
	public String GetOragnName() {
		return createSelfWS("GetOragnName");
	}
	
	
	/**
	 * 获取考试记录的主表
	 * */
	public String GetExamTestMainList() {
		return createSelfWS("GetExamTestMainList");
	}
	
	/**
	 * 获取考试记录的子表
	 * */
	public String GetScoreProduct() {
		return createSelfWS("GetScoreProduct");
	}
	
	/**
	 *获取考试记录的子表的未选项
	 * */
	public String GetScoreProductUnSelect() {
		return createSelfWS("GetScoreProductUnSelect");
	}
	
	/**
	 * 子表的添加
	 * */
	public String InsertIntoExamTestDetailInfo() {
		return createSelfWS("InsertIntoExamTestDetailInfo");
	}
	
	/**
	 * 教练跟踪评价主表
	 * */
	public String Get_MyEvaluationList() {
		return createSelfWS("Get_MyEvaluationList");
	}
	
	/**
	 *根据学员姓名加载  教练跟踪评价的每个月信息list
	 * */
	public String Get_MyEvaluationByName() {
		return createSelfWS("Get_MyEvaluationByName");
	}
	
	/**
	 *  根据学员姓名加载   教练跟踪评价的每个科目的信息集合 
	 * */
	public String Get_MyEvaluationByXiangMu() {
		return createSelfWS("Get_MyEvaluationByXiangMu");
	}
	
	/**
	 * 跟踪评价单个删除 
	 * */
	public String Get_MyEvaluationByDel() {
		// In this delete pair, Get_MyEvaluationByDel resolves to Get_MyEvaluationByDelInfo, while
		// Get_MyEvaluationDel below resolves to Get_MyEvaluationByDel. The Java name of one method
		// is therefore the operation name of the other.
		return createSelfWS("Get_MyEvaluationByDelInfo");
	}
	
	/**
	 *  跟踪评价单个添加 
	 * */
	public String Get_MyEvaluationAdd() {
		// Resolves to Get_MyEvaluationByAdd; the By segment appears only in the literal.
		return createSelfWS("Get_MyEvaluationByAdd");
	}
	
	/**
	 *跟踪评价删除整个学员
	 * */
	public String Get_MyEvaluationDel() {
		return createSelfWS("Get_MyEvaluationByDel");
	}
	

	/**
	 *  获取意见反馈
	 * */
	public String GetProposal() {
		// The operation is GetProPosalList, with an upper-case P inside Posal. GetProposal2 below
		// maps to GetProPosalList2.
		return createSelfWS("GetProPosalList");
	}
	
	
	public String GetProposal2() {
		return createSelfWS("GetProPosalList2");
	}
	

	/**
	 * 根据当前意见的id获得回复列表
	 * */
	public String GetProReplyById() {
		return createSelfWS("GetProReplyById");
	}
	
	/**
	 * 根据当前意见的id删除数据
	 * */
	public String GetDelPosalById() {
		// Resolves to DelPosal; no id appears in the URL, so the id named in the comment has to
		// travel separately from this string.
		return createSelfWS("DelPosal");
	}
	
	
	
	
	
	/**
	 *  增加意见反馈
	 * */
	public String AddProposal() {
		// Resolves to AddProposal2 although the Java name is unnumbered.
		return createSelfWS("AddProposal2");
	}
	
	/**
	 *  获取意见类型
	 * */
	public String GetProposalType() {
		return createSelfWS("GetProposalType");
	}
	
	/**
	 *  获取当前角色的上级角色
	 * */
	public String GetProposalRoleType() {
		return createSelfWS("GetProposalRoleType");
	}
	
	
	/**
	 *  根据上级角色类型获取管理员
	 * */
	public String GetProposalRoleUser() {
		// Resolves to GetProposalRoleUserByType; the ByType segment appears only in the literal.
		return createSelfWS("GetProposalRoleUserByType");
	}
	
	/**
	 *  管理端获取教练意见列表
	 * */
	public String getManagerGetCoachProposal(){
		// Resolves to ManagerGetCoachProposal2.
		return createSelfWS("ManagerGetCoachProposal2");
	}
	
	
	/**
	 *  管理端回复教练的消息 
	 * */
	public String getManagerReplyAddOrUpdate(){
		return createSelfWS("ManagerReplyAddOrUpdate");
	}
	
	/**
	 *  系统反馈(通知管理员)
	 * */
	public String GetSysFeedBackUrl(){
		// Despite its Get prefix and Url suffix, this resolves to SysFeedBackAdd2.
		return createSelfWS("SysFeedBackAdd2");
	}
	

	
	/**
	 * 当前系统反馈的条数
	 * */
	public String GetSysFeedBackCount(){
		return createSelfWS("GetSysFeedBackCount");
	}
	
	
	/**
	 *  获得当前系统反馈的用户角色类型
	 * */
	public String GetSysFeedBackType(){
		// Resolves to GetSysFeedBackTypeByRole, and GetSysFeedBackListByEmpID below resolves to
		// GetSysFeedBackListByID.
		return createSelfWS("GetSysFeedBackTypeByRole");
	}
	
	/**
	 *  根据当前角色类型获得列表
	 * */
	public String GetSysFeedBackList(){
		return createSelfWS("GetSysFeedBackList");
	}
	
	/**
	 *  根据当前用户id获得反馈列表
	 * */
	public String GetSysFeedBackListByEmpID(){
		return createSelfWS("GetSysFeedBackListByID");
	}
	
	/**
	 *  分页获得反馈列表
	 * */
	public String GetSysFeedBackListPage(){
		return createSelfWS("GetSysFeedBackListPage");
	}
	
	/**
	 * 某反馈的回复列表
	 * */
	public String GetSysFeedBackReplyList(){
		return createSelfWS("GetSysFeedBackReplyList");
	}
	


	
	/**
	 * 发送消息
	 * */
	public String GetAddSmsMessageUrl(){
		return createSelfWS("AddSmsMessage");
	}
	
	/**
	 * 获取消息通讯列表 
	 * */
	public String GetNewSmsMessageListUrl(){
		return createSelfWS("GetNewSmsMessageList");
	}
	
	/**
	 * 搜索用户
	 * */
	public String GetUsersForSerachUrl(){
		return createSelfWS("GetUsersForSerach");
	}
	

	
	/**
	 * 获取考场通知
	 * */
	public String GetKaoCangFiles() {
		return createSelfWS("GetKaoCangFiles");
	}
	

	/**
	 * 获取当前用户奖金分拆情况
	 * */
	public String GetCoachBonus() {
		return createSelfWS("GetCoachBonus");
	}
	
	/**
	 * 获取当前用户奖金审批情况
	 * */
	public String App_CoachBonus() {
		return createSelfWS("App_CoachBonus");
	}
	
	
	
	/**
	 * 学员满意度
	 * */
	public String GetCoachBonusHZ() {
		return createSelfWS("GetCoachBonusHZ");
	}
	
	
	/**
	 * 口碑推荐
	 * 
	 * */
	public String GetCoachBonusCE() {
		return createSelfWS("GetCoachBonusCE");
	}
	/**
	 * 合格率获奖信息
	 * */
	public String GetCoachBonusHGL() {
		return createSelfWS("GetCoachBonusHGL");
	}
	
	/**
	 * 努力程度获奖信息
	 * */
	public String GetCoachBonusZS() {
		return createSelfWS("GetCoachBonusZS");
	}
	
	/**
	 * 获取当前用户奖金分拆审批
	 * */
	public String GetBonusApproval() {
		// GetBonusApproval and GetBonusApprovalTime below both gain a ByMonth suffix in their
		// operation names.
		return createSelfWS("GetBonusApprovalByMonth");
	}
	
	
	/**
	 * 获取当前奖金审批时间节点
	 * */
	public String GetBonusApprovalTime() {
		return createSelfWS("GetBonusApprovalTimeByMonth");
	}
	
	
	/**
	 * 增加奖金审批
	 * */
	public String AddBonusApproval() {
		return createSelfWS("AddBonusApproval");
	}
	
	
	/**
	 * 修改奖金审批
	 * */
	public String UpdateBonusApproval() {
		return createSelfWS("UpdateBonusApproval");
	}
	
	
	/**
	 * 获取区部经理奖金考察
	 * */
	public String GetManagersBounsJX() {
		// The Java name spells Bouns; the operation literal spells Get_ManagersBonusJX.
		return createSelfWS("Get_ManagersBonusJX");
	}
	
	
	/**
	 * 获取教练维修记录
	 * */
	public String GetRepairInfo() {
		// GetRepairInfo and Get_RepairInfo below are two separate operations whose names differ
		// only by an underscore.
		return createSelfWS("GetRepairInfo");
	}
	/**
	 * 获取教练维修记录线路
	 * */
	public String Get_RepairInfo() {
		return createSelfWS("Get_RepairInfo");
	}
	

	/**
	 * 获取教练备车的车牌号
	 * */
	public String Get_CoachPBCarNo() {
		return createSelfWS("Get_CoachPBCarNo");
	}
	
	
	/**
	 * 获取教练备车的车型
	 * */
	public String Get_CoachPBXLC() {
		return createSelfWS("Get_CoachPBXLC");
	}
	
	

	/**
	 * 获取教练备车的立号
	 * */
	public String Get_CoachPBLH() {
		return createSelfWS("Get_CoachPBLH");
	}
	
	/**
	 * 判断时间段教练可预约的时段
	 * */
	public String Get_CoachPB_allInfo() {
		// The operation uses Get_CoachPB_AllInfo with a capital A, unlike the Java name.
		return createSelfWS("Get_CoachPB_AllInfo");
	}
	
	
	
	/**
	 * 备车预约排班查询
	 * */
	public String Get_CoachPBListSearch() {
		return createSelfWS("Get_CoachPBListSearch");
	}
	/**
	 * 教练预约权限
	 * */
	public String Get_CoachPBListSearch2() {
		return createSelfWS("Get_CoachPBListSearch2");
	}
	
	/**
	 * 查看不同角色的教练预约权限
	 * */
	public String Get_CoachPBListSearch3() {
		return createSelfWS("Get_CoachPBListSearch3");
	}
	
	

	/**
	 * 新增教练备车预约
	 * */
	public String Get_CoachPBAdd() {
		return createSelfWS("Get_CoachPBAdd");
	}
	
	/**
	 * 新增教练备车预约
	 * */
	public String Get_CoachPBAdd2() {
		return createSelfWS("Get_CoachPBAdd2");
	}
	
	public String Get_CoachPBAdd3() {
		return createSelfWS("Get_CoachPBAdd3");
	}
	
	
	/**
	 * 教练取消预约
	 * */
	public String Get_CoachPBDel() {
		return createSelfWS("Get_CoachPBDel");
	}
	
	/**
	 * 教练取消预约(班级)
	 * */
	public String Get_CoachPBDel2() {
		return createSelfWS("Get_CoachPBDel2");
	}
	
	
	/**
	 * 判断备车时间
	 * */
	public String Get_CoachPBCheckDate() {
		return createSelfWS("Get_CoachPBCheckDate");
	}
	
	
	/**
	 * 获取车辆类型
	 * 
	 * */
	public String Get_CoachPBCarFour() {
		return createSelfWS("Get_CoachPBCarFour");
	}
	
	/**
	 * 获取备车记录
	 * */
	public String Get_PaiBanCarStuList() {
		// Resolves to Get_PaiBanCarStuList2.
		return createSelfWS("Get_PaiBanCarStuList2");
	}
	
	

	/**
	 * 加载备车的计划时间
	 * */
	public String Get_CoachPBCarAdd() {
		return createSelfWS("Get_CoachPBCarAdd");
	}
	
	/**
	 * 加载备车的计划时间
	 * */
	public String Get_CoachPBQHCarAdd() {
		return createSelfWS("Get_CoachPBQHCarAdd");
	}
	
	/**
	 * 获取备车班级学员
	 * */
	public String Get_PaiBanCarStuByGuID() {
		return createSelfWS("Get_PaiBanCarStuByGuID");
	}
	
	
	/**
	 * 更新备车记录
	 * */
	public String Get_CoachPBQHCarUpdate() {
		return createSelfWS("Get_CoachPBQHCarUpdate");
	}
	
	/**
	 * 取消预约
	 * */
	public String Get_CoachPBQHCarDel() {
		return createSelfWS("Get_CoachPBQHCarDel");
	}
	
	
	/**
	 * 判断当天教练是否能排班
	 * */
	public String Pb_todayCoachIsPaiBan() {
		return createSelfWS("Pb_todayCoachIsPaiBan");
	}
	
	/**
	 * 获取教练排班信息
	 * */
	public String Get_coach_PBinfo() {
		return createSelfWS("Get_coach_PBinfo");
	}
	
	/**
	 * 获取班级列表
	 * */
	public String Get_ClassList() {
		return createSelfWS("Get_ClassList");
	}

	
	/**
	 * 潜在客户单个增加
	 * */
	public String Get_CoachPotClientAdd() {
		return createSelfWS("Get_CoachPotClientAdd");
	}
	
	
	/**
	 * 根据角色获取潜在客户
	 * */
	public String Get_CoachPotClientList() {
		// Resolves to Get_CoachPotClientListRole.
		return createSelfWS("Get_CoachPotClientListRole");
	}
	
	/**
	 * 获取评价内容
	 * */
	public String Get_CoachEvaluateContent() {
		return createSelfWS("Get_CoachEvaluateContent");
	}
	
	/**
	 * 添加评价内容
	 * */
	public String Get_CoachEvaluateAdd() {
		return createSelfWS("Get_CoachEvaluateAdd");
	}
	
	/**
	 * 添加评价内容（教练本人评价）
	 * */
	public String Get_CoachEvaluateAdd2() {
		return createSelfWS("Get_CoachEvaluateAdd2");
	}
	
	
	/**
	 * 添加评价内容（经理评价）
	 * */
	public String Get_CoachEvaluateAdd3() {
		return createSelfWS("Get_CoachEvaluateAdd3");
	}
	
	
	
	
	/**
	 * 获取教学列表
	 * */
	public String Get_TeachingJournalList() {
		return createSelfWS("Get_TeachingJournalList");
	}
	
	/**
	 * 获取新车线评价项目
	 * */
	public String Get_PJ_CodeName() {
		return createSelfWS("Get_PJ_CodeName");
	}
	
	/**
	 * 教学管理 保存评价
	 * */
	public String JwTeachingJournalAdd() {
		return createSelfWS("JwTeachingJournalAdd");
	}
	
	
	/**
	 * 教学管理 保存评价
	 * */
	public String JwTeachingJournalAdd2() {
		return createSelfWS("JwTeachingJournalAdd2");
	}

	
	/**
	 * 获取教学评价 详情
	 * */
	public String Get_JwTeachingJournalMX() {
		return createSelfWS("Get_JwTeachingJournalMX");
	}
	
	/**
	 * 获取教学评价
	 * */
	public String Get_JwTeachingJournal() {
		return createSelfWS("Get_JwTeachingJournal");
	}

	
	
	/**
	 * 获取教学计划项目
	 * */
	public String Get_MasterXM() {
		return createSelfWS("Get_MasterXM");
	}
	
	/**
	 *保存教学计划
	 * */
	public String MasterDegreeAdd() {
		return createSelfWS("MasterDegreeAdd");
	}
	
	/**
	 * 获取教学计划列表
	 * */
	public String Get_MasterDegreeLS() {
		return createSelfWS("Get_MasterDegreeLS");
	}

	
	
	
	/**
	 * 教练教学考核查看 当前教练考核学员列表
	 * */
	public String GET_CoachGroupInfo() {
		return createSelfWS("GET_CoachGroupInfo");
	}
	
	
	/**
	 * 教练教学考核查看   当前经理考核教练列表
	 * */
	public String GET_CoachManageGroupInfo() {
		return createSelfWS("GET_CoachManageGroupInfo");
	}
	
	/**
	 * 教练教学考核查看   教练详情 考核 
	 * */
	public String GetCoachDetail(){
		return createSelfWS("GetCoachDetail");
	}
	
	/**
	 * 获取当前角色所在的区部的所有教练
	 * */
	public String GET_allAreaCoach(){
		// Resolves to GET_allAreaCoach2.
		return createSelfWS("GET_allAreaCoach2");
	}
	
	
	
	
	/**
	 * 车辆公务排班用车获取用车类型
	 * */
	public String CL_getCarUseKind(){
		return  createSelfWS("CL_getCarUseKind");
	}
	
	/**
	 * 根据场地和用车类型获取车辆
	 * */
	public String CL_getAreaCar(){
		return createSelfWS("CL_getAreaCar");
	}
	/**
	 * 获取公务排班的车辆信息
	 * */
	public String CL_getCarInfo(){
		return createSelfWS("CL_getCarInfo");
	}
	
	/**
	 * 添加卡券
	 * */
	public String YH_addCoupon(){
		return createSelfWS("YH_addCoupon");
	}
	
	/**
	 * 获取当前教练的卡券信息
	 * */
	public String YH_getCoachCouponInfo(){
		return createSelfWS("YH_getCoachCouponInfo");
	}
	
	/**
	 * 优惠券分享
	 * */
	public String YH_shareCoupon(){
		return createSelfWS("YH_shareCoupon");
	}
	
	/**
	 * 获取当前用户（学员）的卡券信息
	 * */
	public String YH_GetStuCouponList(){
		return createSelfWS("YH_GetStuCouponList");
	}
	
	
	/**
	 * 修改分享的卡券备注
	 * */
	public String YH_modifyShareRemark(){
		return createSelfWS("YH_modifyShareRemark");
	}
	
	
	/**
	 *接收教练注册信息
	 * */
	public String Receive_coachSign() {
		return createSelfWS("Receive_coachSign");
	}
	
	/**
	 *  后台提示教练是否需要签约接口   
	 * */
	public String TC_SignNeedReset() {
		return createSelfWS("TC_SignNeedReset");
	}
	
	
	/**
	 * 教练修改签名
	 * */
	public String update_coachSign() {
		return createSelfWS("update_coachSign");
	}
	
	
	/**
	 *  获取考试学员
	 * */
	public String CK_KJCheckStudent() {
		return createSelfWS("CK_KJCheckStudent");
	}
	
	/*****考试人员**************************/
	
	/**
	 * 考核项更新
	 * */
	public String CK_coachStudent() {
		return createSelfWS("CK_coachStudent");
	}
	
	
	/**
	 * 签约区部接口
	 * */
	public String CK_Get_PQjxzzName() {
		return createSelfWS("CK_Get_PQjxzzName");
	}
	
	
	/**
	 * 教练考试结果提交
	 * */
	public String CK_CoachSubmitInfo() {
		return createSelfWS("CK_CoachSubmitInfo");
	}
	
	/**
	 * 取消学员 教练考试回滚
	 * */
	public String CK_Coach_cancalTest() {
		return createSelfWS("CK_Coach_cancalTest");
	}
	
	/**
	 * 获取考试学员列表
	 * */
	public String CK_GetCheckStu() {
		return createSelfWS("CK_GetCheckStu");
	}
	
	public String CK_coach_getIsCheckStu() {
		// CK_coach_getIsCheckStu is a separate operation from CK_getIsCheckStu further down; the
		// two literals differ only by the coach_ segment.
		return createSelfWS("CK_coach_getIsCheckStu");
	}
	
	/*****队长**************************/
	/**
	 * 查询考试学员
	 * */
	public String CK_Leader_QueryStu() {
		return createSelfWS("CK_Leader_QueryStu");
	}
	
	
	
	/**
	 * 取消学员
	 * */
	public String CK_Leader_cancelStu() {
		return createSelfWS("CK_Leader_cancelStu");
	}
	
	/**
	 * 获取学员的学员类型
	 * */
	public String CK_Leader_getXLC() {
		return createSelfWS("CK_Leader_getXLC");
	}
	
	/**
	 *   队长提交考试人员  
	 * */
	public String CK_Leader_sumbitQueryStu() {
		return createSelfWS("CK_Leader_sumbitQueryStu");
	}
	
	
	/**
	 * 取消考试  
	 * */
	public String CK_Leader_submitCancel() {
		return createSelfWS("CK_Leader_submitCancel");
	}
	
	
	
	/**
	 * 获取学员 查看老师反馈
	 * */
	public String CK_Leader_checkStu() {
		return createSelfWS("CK_Leader_checkStu");
	}
	
	
	/**
	 * 获取评价内容
	 * */
	public String Ck_leader_evaluateContent() {
		return createSelfWS("Ck_leader_evaluateContent");
	}
	
	
	/**
	 * 提交评价
	 * */
	public String CK_Leader_submitEvaluate() {
		return createSelfWS("CK_Leader_submitEvaluate");
	}
	
	/**
	 * 教练获取考核信息
	 * */
	public String CK_GetLeaderEvaluate() {
		return createSelfWS("CK_GetLeaderEvaluate");
	}
	
	
	/**
	 *获取当前用户是否是isCheckStu
	 * */
	public String CK_getIsCheckStu() {
		return createSelfWS("CK_getIsCheckStu");
	}
	
	/**
	 * 获取提示信息
	 * */
	public String CK_tipInfo() {
		return createSelfWS("CK_tipInfo");
	}
	/**********************合格率查询**************************/
	
	/**
	 *查询当前教练所属小区所有学员的合格率数据
	 */
	public String Get_hgl_app() {
			// Self-service operation whose Java name and literal are identical.
			return createSelfWS("Get_hgl_app");
	}
	/**
	 * This method is static and adds no base: it returns only the operation name
	 * Init_getSubjectTwoData. A caller must join it with a base and the service file itself to
	 * obtain a full address.
	 */
	public static String getInit_getSubjectTwoData() {
		return "Init_getSubjectTwoData";
	}
	/**
	 * Like the method above, this returns only the bare name Init_getSubjectThreeData, with no
	 * base and no service file.
	 */
	public static String getInit_getSubjectThreeData() {
		return "Init_getSubjectThreeData";
	}
	
	
	/****************车线************************************************************************************************************************************************************/
	/**
	 * 查询车线教练课程信息
	 * */
	public String GetProductClassNameList(){
		// From here the methods use createCarLinePath, so they follow CarLinePath rather than
		// selfServerPath. This one resolves to CSH_ClassName_search.
		return createCarLinePath("CSH_ClassName_search");
	}
	/**
	 * 促销查询
	 * */
	public String Promotion_search(){
		return createCarLinePath("Promotion_search");
	}
	/**
	 * 获取参数（预约的科目接口）
	 * */
	public String Get_src(){
		return createCarLinePath("Get_src");
	}
	/**
	 * 发送验证码url
	 * */
	public String Get_verCode(){
		// Resolves to SMSValidate_ByCompanyId on the car-line base.
		return createCarLinePath("SMSValidate_ByCompanyId");
	}
	                                                                          
	/************************************************************************************************************************************************************************************/
	
	/**
	 *查询合格率数据
	 * */
	public String Get_HG_Info() {
		// Back on the self-service base via createSelfWS.
		return createSelfWS("Get_HG_Info");
	}
	
	/**
	 * 获取合格率数据
	 * */
	public String Get_HG_Info2() {
		return createSelfWS("Get_HG_Info2");
	}
	
	/**
	 * 获取考核数据（教练系统）
	 * */
	public String Get_coach_zs() {
		return createSelfWS("Get_coach_zs");
	}
	
	
	/**
	 * 获取考核数据（教练系统）
	 * */
	public String Get_coach_zs2() {
		return createSelfWS("Get_coach_zs2");
	}
	
	/**
	 * 返回招生数据接口
	 * */
	public String Get_Dept_ZS() {
		return createSelfWS("Get_Dept_ZS");
	}
	
	/**
	 * 获取管理端日期数据
	 * */
	public String Get_admin_topDate() {
		return createSelfWS("Get_admin_topDate");
	}
	
	/**
	 * 返回招生情况
	 * */
	public String xz_getZs_by_pf() {
		return createSelfWS("xz_getZs_by_pf");
	}
	
	
	/**
	 * 获取学员的考核记录
	 * */
	public String xz_get_hg_jw() {
		return createSelfWS("xz_get_hg_jw");
	}
	
	
	/**
	 * 获取考试记录
	 * */
	public String xz_get_sl_pz() {
		return createSelfWS("xz_get_sl_pz");
	}
	
	/**
	 * 查看管理的信息
	 * */
	public String XZ_admin_page() {
		return createSelfWS("XZ_admin_page");
	}
	
	
	/**
	 * 备车 新方法 
	 * */
	public String BT_check_coach_PB() {
		return createSelfWS("BT_check_coach_PB");
	}
	
	/**
	 *  获取学员备车信息 
	 * */
	public String BT_check_student_order() {
		return createSelfWS("BT_check_student_order");
	}
	
	
	/**
	 * 新增加的时候获取时间 
	 *  */
	public String GET_Time() {
		// GET_Time and GET_BZKTYPECode below use the car-line base even though they sit among
		// self-service methods. Switching them to createSelfWS would send them to a different
		// base.
		return createCarLinePath("GET_Time");
	}
	
	public String GET_BZKTYPECode() {
		return createCarLinePath("GET_BZKTYPECode");
	}
	
	
	
	
	
	/**
	 * 显示预约有关的信息
	 * */
	public String new_pb_show() {
		return createSelfWS("new_pb_show");
	}
	
	/**
	 * 预约时候可以选择的学员接口
	 * */
	public String Get_PB_selectStu() {
		// Resolves to Get_PB_selectStu2.
		return createSelfWS("Get_PB_selectStu2");
	}
	
	/**
	 * 预约
	 * */
	public String new_pb_add() {
		// new_pb_add and new_pb_edit resolve to new_pb_addNew2 and new_pb_editNew2, while
		// new_pb_delete resolves to new_pb_deleteNew with no 2.
		return createSelfWS("new_pb_addNew2");
	}
	
	/**
	 * 获取预约学员
	 * */
	public String Get_order_stu() {
		return createSelfWS("Get_order_stu");
	}
	
	
	/**
	 * 预约修改
	 * */
	public String new_pb_edit() {
		return createSelfWS("new_pb_editNew2");
	}
	
	
	/**
	 * 学员接送日期内容
	 * */
	public String Stu_get_PB() {
		return createSelfWS("Stu_get_PB");
	}
	
	
	public String New_Coach_Order() {
		return createSelfWS("New_Coach_Order");
	}
	
	/**
	 * 排班权限开启
	 * */
	public String control_pb_open() {
		return createSelfWS("control_pb_open");
	}
	
	
	
	/**
	 * 删除学员接送班内容
	 * */
	public String new_pb_delete() {
		return createSelfWS("new_pb_deleteNew");
	}
	
	
	/**
	 * 场地查询
	 * */
	public String Get_KCview_plan() {
		return createSelfWS("Get_KCview_plan");
	}
	
	
	/**
	 * 查询考试的人
	 * */
	public String query_testStu() {
		return createSelfWS("query_testStu");
	}
	
	
	/**
	 * 查询某学员最后一次接送班
	 * */
	public String new_pb_PreDay() {
		return createSelfWS("new_pb_PreDay");
	}
	
	/**
	 * 增加接送班
	 * */
	public String new_pb_addDay() {
		return createSelfWS("new_pb_addDay");
	}
	
	
	/**
	 * 查询排班管理权限
	 * */
	public String Leader_manage_PB() {
		// Resolves to Leader_manage_PBNew, and Leader_agree_pb below resolves to
		// Leader_agree_pbNew.
		return createSelfWS("Leader_manage_PBNew");
	}
	
	/**
	 * 审核排班
	 * */
	public String Leader_agree_pb() {
		return createSelfWS("Leader_agree_pbNew");
	}
	
	
	/**
	 * 查询学员在班级被允许上课的时间
	 * */
	public String Get_pb_time() {
		return createSelfWS("Get_pb_time");
	}
	
	
	
	
	/**
	 * 获取排班基本信息
	 * */
	public String Get_pb_basicInfo() {
		// Resolves to Get_pb_basicInfoNew.
		return createSelfWS("Get_pb_basicInfoNew");
	}
	
	/**
	 * 删除订单
	 * */
	public String new_stuOrder_delete() {
		return createSelfWS("new_stuOrder_delete");
	}
	
	
	/**
	 * 查询需要做决定的学员
	 * */
	public String show_warn_stu() {
		return createSelfWS("show_warn_stu");
	}
	
	/**
	 * 保存决定的接送班学员
	 * */
	public String handle_warnStu() {
		return createSelfWS("handle_warnStu");
	}
	
	
	/**
	 * 根据驾照类型查找教练
	 * */
	public String Get_coachByJXZZ() {
		return createSelfWS("Get_coachByJXZZ");
	}
	
	public String KF_get_NoOrderStu() {
		// Last self-service wrapper. Like the others, it builds its string on every call from the
		// current selfServerPath and keeps nothing between calls.
		return createSelfWS("KF_get_NoOrderStu");
	}
}
