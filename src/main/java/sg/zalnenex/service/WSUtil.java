/*
 * Builds endpoint URLs for the named operations of one web service. Each public method passes a
 * fixed operation name to createSelfWS, which joins the base path, the fixed "WebService.asmx/"
 * segment and that name. The base path is copied from WSUrl.ServerPath when this class is
 * initialised, so later changes to WSUrl.ServerPath are not seen. Because the copy is a static
 * field, every instance shares it.
 */
package sg.zalnenex.service;

public class WSUtil {

	private String createSelfWS(String serverName) {
		StringBuilder sb = new StringBuilder();
		sb.append(selfServerPath);
		sb.append("WebService.asmx/");
		sb.append(serverName);

		return sb.toString();
	}

	/** webservice server path **/
	public static String selfServerPath = WSUrl.ServerPath;

	/** 获取考场信息 **/
	public String getExamRoomUrl() {
		return createSelfWS("GetExamRoomInfo");
	}

	/** 根据学员科目阶段信息查询教练员及教练车 **/
	public String KC_GET_CoachCarNo_and_TimeUrl() {
		return createSelfWS("KC_GET_CoachCarNo_and_Time");
	}

	/** 获取教练员数据 **/
	public String KC_GET_CoachCarNo_and_CarTypeUrl() {
		return createSelfWS("KC_GET_CoachCarNo_and_CarType");
	}
	
	/** GET all coach teach list **/
	public String KC_GET_all_coachTeach() {
		return createSelfWS("KC_GET_all_coachTeach");
	}
	
	
	/** 获取教学主管教练员数据 **/
	public String KC_TeachLeader_GET_CoachCarNo_and_CarTypeUrl() {
		return createSelfWS("KC_TeachLeader_GET_CoachCarNo_and_CarType");
	}

	/** 查询考试安排信息 **/
	public String GetExamMakePlan() {
		// The operation name carries a trailing 2 that the method name lacks, so callers reach
		// GetExamMakePlan2.
		return createSelfWS("GetExamMakePlan2");
	}

	/** 分页查询预约学员列表 **/
	public String GET_ExamOrder_StudentList_week() {
		return createSelfWS("GET_ExamOrder_StudentList_week");
	}

	/** 教练员新建考试计划 **/
	public String KC_Add_ExamCoachPlan() {
		return createSelfWS("KC_Add_ExamCoachPlan");
	}

	public String KC_OnlyAdd_ExamCoachPlan(){
		// Targets its own operation, separate from the one used by KC_Add_ExamCoachPlan.
		return createSelfWS("KC_OnlyAdd_ExamCoachPlan");
	}

	/** 教练员考试计划添加学生 **/
	public String KC_Add_studentToExamCoachPlan() {
		return createSelfWS("KC_Add_studentToExamCoachPlan");
	}

	/** 教练员获取考试计划列表 **/
	public String KC_GET_ExamCoachPlan_List() {
		return createSelfWS("KC_GET_ExamCoachPlan_List");
	}

	/** 学员选择考试日期时判断此日期是否约满 **/
	public String KC_Check_Coach_Exam_Order() {
		// The operation called is the _week variant, not the bare name of this method.
		return createSelfWS("KC_Check_Coach_Exam_Order_week");
	}

	/** 学员登录后查询考试须知信息 **/
	public String KC_GET_Exam_know_info() {
		return createSelfWS("KC_GET_Exam_know_info");
	}

	/** 学员查询当前教练员当前版本在线预约总人数 **/
	public String KC_GET_Order_StudentCount() {
		return createSelfWS("KC_GET_Order_StudentCount");
	}

	/** 教练员取消自己新建的考试计划 **/
	public String KC_Cancel_ExamCoachPlan() {
		return createSelfWS("KC_Cancel_ExamCoachPlan");
	}

	/** 根据学员登录信息查询教练员是否允许预约 **/
	public String KC_check_coach_if_orderExam() {
		return createSelfWS("KC_check_coach_if_orderExam");
	}

	/** 获取当前天的最后时间 **/
	public String KC_GET_day_end_time() {
		return createSelfWS("KC_GET_day_end_time");
	}

	/** 判断当前教练员时候添加的是培训种类是否全部完成 **/
	public String KC_Check_CoachIsALLAddStu() {
		return createSelfWS("KC_Check_CoachIsALLAddStu");
	}

	/** 获取设置常量值 **/
	public String KC_GET_config_value() {
		return createSelfWS("KC_GET_config_value");
	}

	/** 获取是否显示教学安排 **/
	public String KC_IF_Show_makePlan() {
		return createSelfWS("KC_IF_Show_makePlan");
	}

	/** 教学主管选择学生 **/
	public String KC_TeachLeader_Check_Select_Stu() {
		return createSelfWS("KC_TeachLeader_Check_Select_Stu");
	}

	/** 教学主管调整教练员 **/
	public String KC_JXZC_Modify_ExamCoachPlan() {
		return createSelfWS("KC_JXZC_Modify_ExamCoachPlan");
	}

	/** 教练员是否能打印学员 **/
	public String KC_Check_is_print() {
		return createSelfWS("KC_Check_is_print");
	}

}
