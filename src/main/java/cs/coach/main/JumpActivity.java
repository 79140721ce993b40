/*
 * Turns a menu title into navigation. Jump checks the user's role, picks a target screen, fills a
 * Bundle with extras and starts it from the stored context. For the two titles that are handled
 * elsewhere, it posts a message to the stored handler instead. JumpReport builds a report URL from
 * saveUser's role, coach id, name and organ, then opens it in ReportTable or WebViewActvity. Jump
 * reads both its saveUser argument and the static MainFragmentActivityNew.users, so that static
 * user and MainFragmentActivityNew.msg must be set before any call.
 */
package cs.coach.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cs.coach.model.Users;

/**
 * 内部页面跳转专有类
 */

@SuppressLint("Instantiatable")
public class JumpActivity extends TopBaseActivity {
	/**
	 * Used both to build every Intent and to call startActivity, so it must be a context that can
	 * start activities.
	 */
	private Context context;// 上下文环境
	// 定义发消息的Handler
	private Handler handler;
	private int organid;
	/**
	 * Value of Message.what sent for the exam-room booking title; the handler's owner must switch
	 * on the same number.
	 */
	public final int OPENEXAMROOMORDER = 2010;
	/**
	 * Value of Message.what sent for the timing title.
	 */
	public final int OPENJISHI = 1010;

	/**
	 * 构造函数
	 */
	@SuppressLint("Instantiatable")
	public JumpActivity(Context context,Handler handler) {
		// Leaves organid at 0.
		this.context=context;
		this.handler=handler;
	}
	
	/**
	 * Also stores organid; Jump and JumpReport do not read it.
	 */
	public JumpActivity(Context context, Handler handler, int organid) {
		this.context=context;
		this.handler=handler;
		this.organid=organid;
	}

	/**
	 * Dispatches on exact string equality, so title must be non-null and match a menu label
	 * character for character. Each branch sets i, or returns early after a dialog or handler
	 * message. Some denial branches leave i null so that the shared tail stops.
	 */
	public void Jump(String title, Users saveUser) {
		Intent i = null;
		// Shared extras, merged into the Intent at the end together with titleText; some branches
		// add to it first.
		Bundle b = new Bundle();
		if (title.equals("我的学员")) {
			// The role is read from the static main-screen user here, not from saveUser, so the
			// two can differ if callers pass another user.
			if(MainFragmentActivityNew.users.getRole().equals("52")){
				i = new Intent(context, MyStudentKefu.class);
				b.putInt("operate", 1);
			}else{
				i = new Intent(context, MyStudent.class);
				b.putInt("operate", 1);
			}
		} else if (title.equals("教务库存")) {
			i = new Intent(context, ProvostStock.class);
		} else if (title.equals("约车管理")) {
			i = new Intent(context, AboutCar.class);
		} else if (title.equals("运营数据")) {
			i = new Intent(context, ReportCenter.class);
		} else if (title.equals("场点分布")) {
			i = new Intent(context, SiteDistribution.class);
		} else if (title.equals("考场等待值")) {
			i = new Intent(context, ReportTable.class);
			String tempUrl = "Report/coach/KCDDZ.aspx";
			String tempName = "考场等待值";
			// The URL is a non-empty literal, so this block always runs and attaches reportName
			// and reportUrl; titleText is added later from b.
			if (tempUrl != "") {
				Bundle bundle = new Bundle();
				bundle.putString("reportName", tempName);
				bundle.putString("reportUrl", tempUrl);
				i.putExtras(bundle);
			}
		} else if (title.equals("油耗管理")) {
			// Reads the inherited users field, not saveUser or MainFragmentActivityNew.users.
			// Roles "1" and "16" go to AddOliManager with type "1"; every other role gets
			// CoachGroup plus its roleId.
			b.putString("CoachId", users.getCoachId());
			if ("1".equals(users.getRole()) || "16".equals(users.getRole())) {
				b.putString("areaOrganName", users.getOrganName());
				b.putString("type", "1");
				i = new Intent(context, AddOliManager.class);
			} else {
				b.putString("roleId", users.getRole());
				b.putString("areaOrganName", users.getOrganName());
				i = new Intent(context, CoachGroup.class);

			}
		} else if (title.equals("教学标准")) {
			i = new Intent(context, TeachingStandard.class);
		} else if (title.equals("教学管理库")) {
			i = new Intent(context, TeachingLib.class);
		} else if (title.equals("教学点评")) {
			i = new Intent(context, TeachingReMark.class);
		} else if (title.equals("待办事项")) {
			i = new Intent(context, Agencymatters.class);
		} else if (title.equals("文件查看")) {
			i = new Intent(context, FileList.class);
		} else if (title.equals("我的提成")) {
			// Roles "1", "9" and "52" see CoachBonusActivity; any other role, including null-free
			// unknown codes, falls to ManagersBonus.
			if (MainFragmentActivityNew.users.getRole().toString().equals("1")
					|| MainFragmentActivityNew.users.getRole().toString()
							.equals("9")
					|| MainFragmentActivityNew.users.getRole().toString()
							.equals("52")) {
				i = new Intent(context, CoachBonusActivity.class);
			} else {
				i = new Intent(context, ManagersBonus.class);
			}
		} else if (title.equals("考前测试")) {
			i = new Intent(context, CareEmployee.class);
		} else if (title.equals("工作台")) {
			i = new Intent(context, BenchMnager.class);
		} else if (title.equals("术科理论培训")) {
			i = new Intent(context, TeachingPlan.class);
		} else if (title.equals("教练查询")) {
			i = new Intent(context, CoachInfo.class);
		} else if (title.equals("学员查询")) {
			i = new Intent(context, StudentQuery.class);
		} else if (title.equals("模拟点评")) {
			i = new Intent(context, AnalogComment.class);
		} else if (title.equals("教练介绍") || title.equals("潜在客户")) {
			i = new Intent(context, PotentialStudent.class);
		} else if (title.equals("已批复学员")) {
			i = new Intent(context, WaitWorkPF.class);
		} else if (title.equals("新分配学员")) {
			i = new Intent(context, WaitWorkNew.class);
		} else if (title.equals("系统建议")) {
			i = new Intent(context, SystemfeedBack.class);
		} else if (title.equals("招生汇总")) {
			i = new Intent(context, ReportTable.class);
			String tempUrl = "Report/coach/RecruitStudentsCollect.aspx?a=1&organ="
					+ MainFragmentActivityNew.users.getOrgan();
			String tempName = "招生汇总统计";
			if (tempUrl != "") {
				Bundle bundle = new Bundle();
				bundle.putString("reportName", tempName);
				bundle.putString("reportUrl", tempUrl);
				i.putExtras(bundle);
			}
		} else if (title.equals("教练排班")) {
			if (MainFragmentActivityNew.users.getRole().equals("1")
					|| MainFragmentActivityNew.users.getRole().equals("9")) {
				// getUsePB selects between two scheduling screens: "1" opens CoachpaibanNew,
				// anything else (including null) opens CoachPaiBan.
				String role = MainFragmentActivityNew.users.getUsePB();
				if ("1".equals(role)) {
					i = new Intent(context, CoachpaibanNew.class);
				} else {
					i = new Intent(context, CoachPaiBan.class);
				}
				b.putString("titleText", "教练排班");
				b.putString("type", "1");
				b.putString("coachId", saveUser.getCoachId());
			} else {
				// No return here: i stays null, so the null check below ends the method after the
				// dialog.
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
			}

		} else if (title.equals("约车订单")) {
			// Role comes from saveUser, while the variant choice below reads the static user's
			// UsePB flag.
			if (saveUser.getRole().equals("1")
					|| saveUser.getRole().equals("9")) {
				// 先判断身份，再做跳转
				String role = MainFragmentActivityNew.users.getUsePB();
				if ("1".equals(role)) {
					i = new Intent(context, CoachOrderNew.class);
				} else {
					i = new Intent(context, CoachOrders.class);
				}
			} else if (saveUser.getRole().equals("16")) {
				i = new Intent(context, OrderManager.class);
			} else {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
				return;
			}
		} else if (title.equals("计时")) {
			// Empty branch means allowed. Only roles "1" and "9" reach the message; others return
			// after the dialog.
			if (saveUser.getRole().equals("1")
					|| saveUser.getRole().equals("9")) {
			} else {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
				return;
			}
			// No Intent is built; the handler's owner opens the timing screen, and the early
			// return skips startActivity.
			Message msg = new Message();
			msg.what = OPENJISHI;
			handler.sendMessage(msg);
			return;
		} else if (title.equals("考场预约")) {
			// Roles "1", "16", "2" and "3" pass; the empty branch falls through to posting
			// OPENEXAMROOMORDER.
			if ("1".equals(saveUser.getRole())
					|| "16".equals(saveUser.getRole())
					||"2".equals(saveUser.getRole())||"3".equals(saveUser.getRole()) ) {
			} else {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
				return;
				
			}
			Message msg = new Message();
			msg.what = OPENEXAMROOMORDER;
			handler.sendMessage(msg);
			return;
		} else if (title.equals("考试成绩")) {
			i = new Intent(context, ReportTable.class);
			String tempUrl = "report/coach/ExamStatisticNew.aspx" + "?a=1"
					+ "&RoleId=" + MainFragmentActivityNew.users.getRole()
					+ "&CoachName="
					+ MainFragmentActivityNew.users.getCoachName() + "&organ="
					+ MainFragmentActivityNew.users.getOrgan();
			// Passed as an extra so ReportTable can tell this URL apart; JumpReport's scheduling
			// report sends 0.
			int urlFlag = 1;
			String tempName = "考试成绩";
			if (tempUrl != "") {
				Bundle bundle = new Bundle();
				bundle.putString("reportName", tempName);
				bundle.putString("reportUrl", tempUrl);
				bundle.putInt("urlFlag", urlFlag);
				i.putExtras(bundle);
			}
		} else if ("信息查看".equals(title)) {
			i = new Intent(context, MessageReminder.class);
		} else if ("教练管理".equals(title)) {
			// Roles "2", "3" and "16" get their own organ. Roles "1" and "9" are refused. Any
			// other role opens CoachAreaManage with organId fixed to "16".
			if ("2".equals(MainFragmentActivityNew.users.getRole())
					|| "3".equals(MainFragmentActivityNew.users.getRole())
					|| "16".equals(MainFragmentActivityNew.users.getRole())) {
				b.putString("organId", MainFragmentActivityNew.users.getOrgan());
				b.putString("organName",
						MainFragmentActivityNew.users.getOrganName());
				b.putString("roleId", MainFragmentActivityNew.users.getRole());
				b.putString("queryName", "");
				i = new Intent(context, CoachManage.class);
				// b is merged here and again at the end; the second merge only adds titleText
				// because Intent.putExtras replaces keys that are already present.
				i.putExtras(b);
			} else if ("1".equals(MainFragmentActivityNew.users.getRole())
					|| "9".equals(MainFragmentActivityNew.users.getRole())) {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
			} else {
				// Fallback for roles not listed above.
				b.putString("organId", "16");
				i = new Intent(context, CoachAreaManage.class);
				i.putExtras(b);
			}
		} else if ("车辆管理".equals(title)) {
			// Uses its own bundle, so b contributes only titleText to this Intent. Roles "1", "9"
			// and "16" are refused, and unlisted roles get organId "16".
			if ("2".equals(MainFragmentActivityNew.users.getRole())
					|| "3".equals(MainFragmentActivityNew.users.getRole())) {
				Bundle tempBundle = new Bundle();
				tempBundle.putString("operate", "1");
				tempBundle
						.putString("organId", MainFragmentActivityNew.users.getOrgan());
				tempBundle.putString("organName",
						MainFragmentActivityNew.users.getOrganName());
				i = new Intent(context, CarKindManage.class);
				i.putExtras(tempBundle);
			} else if ("1".equals(MainFragmentActivityNew.users.getRole())
					|| "9".equals(MainFragmentActivityNew.users.getRole())
					|| "16".equals(MainFragmentActivityNew.users.getRole())) {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
			} else {
				Bundle tempBundle = new Bundle();
				tempBundle.putString("operate", "1");
				tempBundle.putString("organId", "16");
				i = new Intent(context, CarKindManage.class);
				i.putExtras(tempBundle);
			}
		} else if (title.equals("优惠券")) {
			// 先判断身份，再做跳转
			if ("1".equals(saveUser.getRole())
					|| "9".equals(saveUser.getRole())) {
			} else {
				MainFragmentActivityNew.msg.ShowDialog("您没有操作权限!");
				return;
			}
			// mobile is filled from the user's login name and companyId is fixed to "1".
			Bundle coachPaiBan = new Bundle();
			coachPaiBan.putString("coachId", saveUser.getCoachId());
			coachPaiBan.putString("coachName", saveUser.getCoachName());
			coachPaiBan.putString("companyId", "1");
			coachPaiBan.putString("mobile", saveUser.getUserName());
			i = new Intent(context, YHCoachCoupon.class);
			i.putExtras(coachPaiBan);
		} else if (title.equals("员工关怀")) {
			Bundle coachPaiBan = new Bundle();
			i = new Intent(context, CareEmployee.class);
			i.putExtras(coachPaiBan);
		} else if (title.equals("考前查课")) {
			Bundle coachPaiBan = new Bundle();
			i = new Intent(context, CKStuManager.class);
			i.putExtras(coachPaiBan);
		} else if (title.equals("理论成绩查询")) {
			Bundle coachPaiBan = new Bundle();
			i = new Intent(context, Kefu_StuExamScore.class);
		} else if (title.equals("排班处理")) {
			Bundle coachPaiBan = new Bundle();
			i = new Intent(context, LeaderManagePB.class);
			i.putExtras(coachPaiBan);
		} else if (title.equals("等待值预警")) {
			// Roles "52" and "1" open DDZActivity with the coach's details. Role "16" opens
			// JXZZcoach. Any other role leaves i null and returns silently, with no dialog.
			if ("52".equals(saveUser.getRole())
					|| "1".equals(saveUser.getRole())) {
				Bundle coachPaiBan = new Bundle();
				i = new Intent(context, DDZActivity.class);
				coachPaiBan.putString("coachId", saveUser.getCoachId());
				coachPaiBan.putString("coachName", saveUser.getCoachName());
				coachPaiBan.putString("roleId", saveUser.getRole());
				i.putExtras(coachPaiBan);
			} else if ("16".equals(saveUser.getRole())) {
				i = new Intent(context, JXZZcoach.class);
			}

		} else if (title.equals("未约车学员")) {
			Bundle coachPaiBan = new Bundle();
			i = new Intent(context, KFviewOrder.class);
			i.putExtras(coachPaiBan);
		} else if (title.equals("修车预约")) {
			i = new Intent(context, RepairPaiBanNew.class);
		} else if (title.equals("维修预约")) {
			i = new Intent(context, RepairYuyueNew.class);
		} else if (title.equals("修车订单")) {
			i = new Intent(context, RepairOrderNew.class);
		} else {
			MainFragmentActivityNew.msg.ShowDialog("正在开发中……");
			return;
		}
		// 无权限等情况下没有目标页面
		if (i == null) {
			return;
		}
		// Every screen started by Jump receives its menu label as titleText.
		b.putString("titleText", title);
		i.putExtras(b);
		context.startActivity(i);
	}

	/**
	 * Defaults to ReportTable with relative report paths. Two titles swap in WebViewActvity with
	 * absolute addresses. The organ suffix is appended to every URL at the end, and an empty
	 * tempUrl means nothing is opened.
	 */
	public void JumpReport(String title, Users saveUser) {
		String tempUrl = "";
		String tempName = "";
		Intent i = new Intent(context, ReportTable.class);
		// A null or empty organ becomes "&organ=0". For example, organ "12" becomes "&organ=12",
		// which is appended after each report's own query string.
		String tempOrgan = saveUser.getOrgan();
		if (tempOrgan == null || tempOrgan.equals("")) {
			tempOrgan = "&organ=0";
		} else {
			tempOrgan = "&organ=" + tempOrgan;
		}

		if (title.equals("教练约车")) {
			// Three URL shapes by role. Example: role "2" with coachId "7" and empty organ gives
			// report/coach/SchedualCar.aspx?ManCoachId=7&RoleId=2&organ=0. Roles "1" and "9" send
			// their own CoachId and CoachName instead.
			if (saveUser.getRole().equals("1")
					|| saveUser.getRole().equals("9")) {
				tempUrl = "report/coach/SchedualCar.aspx?" + "CoachId="
						+ saveUser.getCoachId() + "&CoachName="
						+ saveUser.getCoachName() + "&RoleId="
						+ saveUser.getRole();
			} else if (saveUser.getRole().equals("2")) {
				tempUrl = "report/coach/SchedualCar.aspx?ManCoachId="
						+ saveUser.getCoachId() + "&RoleId="
						+ saveUser.getRole();
			} else {
				tempUrl = "report/coach/SchedualCar.aspx?RoleId="
						+ saveUser.getRole();
			}
			tempName = "教练约车";
		} else if (title.equals("教练负荷")) {
			tempUrl = "report/coach/CoachBurden.aspx?a=1&RoleId="
					+ saveUser.getRole();
			tempName = "教练负荷";
		} else if (title.equals("管辖区域")) {
			// For roles "1" and "9" tempUrl stays empty, so the method returns below without a
			// dialog or a new screen; the Pad usage title works the same way.
			if (saveUser.getRole().equals("1")
					|| saveUser.getRole().equals("9")) {

			} else {
				tempUrl = "report/coach/AreaSettingInfo.aspx?a=1";
			}
			tempName = "管辖区域";
		} else if (title.equals("Pad使用率")) {
			if (saveUser.getRole().equals("1")
					|| saveUser.getRole().equals("9")) {

			} else {
				tempUrl = "admin/PadUse.aspx?pad=1";
			}
			tempName = "Pad使用率";
		} else if (title.equals("教练查询")) {
			tempUrl = "report/coach/CoachInfo.aspx?a=1&RoleId="
					+ saveUser.getRole();
			tempName = "教练查询";
		} else if (title.equals("考试成绩")) {
			tempUrl = "report/coach/ExamStatisticNew.aspx?a=1&RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			// Roles "2", "1" and "9" all append their coach id as coachMId; other roles get only
			// RoleId and CoachName. Example: role "9", coachId "5" and organ "3" end with
			// &coachMId=5&organ=3.
			if (saveUser.getRole().equals("2")) {
				tempUrl += "&coachMId=" + saveUser.getCoachId();
			}
			if (saveUser.getRole().equals("1") || saveUser.getRole().equals("9")) {
				tempUrl += "&coachMId=" + saveUser.getCoachId();
			}
			tempName = "考试成绩综合统计";
		} else if (title.equals("业务知识")) {
			tempUrl = "Report/coach/CoachExam.aspx?a=1";
			tempName = "业务知识";
		} else if (title.equals("人均指标")) {
			tempUrl = "Report/coach/ExamAVG_Info.aspx?";
			tempName = "人均指标";
		} else if (title.equals("库存消化")) {
			tempUrl = "Report/coach/StuStockDigestionManager.aspx?RoleID="
					+ saveUser.getRole() + "&coachID=" + saveUser.getCoachId();
			tempName = "库存消化";
		} else if (title.equals("预估考试人数")) {
			tempUrl = "Report/coach/EstimateTestNumber.aspx?RoleID="
					+ saveUser.getRole() + "&coachMId=" + saveUser.getCoachId();
			tempName = "预估考试人数";
		} else if (title.equals("我的评价")) {
			tempUrl = "Report/LearnHourStatistics/chakanremark.aspx?";
			tempName = "我的评价";
		} else if (title.equals("模拟考试")) {
			tempUrl = "Report/LearnHourStatistics/MonitorExamSearch.aspx?";
			tempName = "模拟考试";
		} else if (title.equals("考前测试")) {
			tempUrl = "Report/coach/ExamTestList.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "考前测试";
		} else if (title.equals("学时监控")) {
			tempUrl = "admin/HoursMonitorManager.aspx?pad=1";
			tempName = "学时监控";
		} else if (title.equals("办证状态")) {
			tempUrl = "Report/coach/StuPermitStateList.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "办证状态";
		} else if (title.equals("油耗管理")) {
			tempUrl = "Report/coach/CoachOilManager.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "油耗管理";
		} else if (title.equals("考试批复")) {
			tempUrl = "Report/coach/ApplyExamPF.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "考试批复";
		} else if (title.equals("术科理论培训")) {
			tempUrl = "Report/coach/TeachingPlanList.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "术科理论培训";
		} else if (title.equals("模拟机学时统计")) {
			tempUrl = "Report/LearnHourStatistics/MonijiHoursSearch.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "模拟机学时统计";
		} else if (title.equals("教学日志")) {
			tempUrl = "Report/LearnHourStatistics/TeachingJournal.aspx?RoleId="
					+ saveUser.getRole() + "&CoachName="
					+ saveUser.getCoachName();
			tempName = "教学日志";
		} else if (title.equals("考场预约统计")) {
			// Absolute address shown in WebViewActvity. The extras set here are replaced by the
			// shared block below, which writes the same name and a reportUrl with the organ suffix
			// added.
			i = new Intent(context, WebViewActvity.class);
			tempUrl = "http://exam-booking.example/Admin/QueryOrderListReport.aspx"
					+ "?CoachId="
					+ saveUser.getCoachId()
					+ "&RoleId="
					+ saveUser.getRole() + "&CompanyId=" + "1";
			tempName = "考场预约统计";
			if (tempUrl != "") {
				Bundle bundle = new Bundle();
				bundle.putString("reportName", tempName);
				bundle.putString("reportUrl", tempUrl);
				i.putExtras(bundle);
			}
		} else if (title.equals("招生汇总统计")) {
			tempUrl = "Report/coach/RecruitStudentsCollect.aspx?a=1";
			tempName = "招生汇总统计";
		} else if (title.equals("考场等待值查询")) {
			tempUrl = "Report/coach/WaitingValueQuery.aspx?" + "CoachID="
					+ saveUser.getCoachId() + "&RoleID=" + saveUser.getRole()
					+ "&&OrganID=" + saveUser.getOrgan();
			tempName = "考场等待值查询";
		} else if (title.equals("库存学员等待值")) {
			tempUrl = "Report/coach/EducationalAdminiWaitValue.aspx?"
					+ "CoachID=" + saveUser.getCoachId() + "&RoleID="
					+ saveUser.getRole() + "&OrganID=" + saveUser.getOrgan();
			tempName = "库存学员等待值";
		} else if (title.equals("教练排班")) {
			// urlFlag 0 survives the later merge because the shared block does not write that key;
			// only reportName and reportUrl are replaced.
			int urlFlag = 0;
			i = new Intent(context, WebViewActvity.class);
			tempUrl = "http://manager.example/"
					+ "admin/jszhtj.aspx" + "?type=1"
					+ "&CompanyId=1&CompanyName="
					+ "示例单位";
			tempName = "计时综合统计";
			if (tempUrl != "") {
				Bundle bundle = new Bundle();
				bundle.putString("reportName", tempName);
				bundle.putString("reportUrl", tempUrl);
				bundle.putInt("urlFlag", urlFlag);
				i.putExtras(bundle);
			}
		} else {
			MainFragmentActivityNew.msg.ShowDialog("正在开发中……");
		}
		// Compares references against the literal. tempUrl is still the initial "" only when no
		// branch assigned it, so unknown titles and the empty role cases return here after any
		// dialog.
		if (tempUrl != "") {
			Bundle bundle = new Bundle();
			bundle.putString("reportName", tempName);
			// Final URL is the report's query plus the organ suffix. For example,
			// "Report/coach/CoachExam.aspx?a=1" with organ "4" becomes
			// "Report/coach/CoachExam.aspx?a=1&organ=4".
			bundle.putString("reportUrl", tempUrl + tempOrgan);
			i.putExtras(bundle);
		} else {
			return;
		}
		context.startActivity(i);
	}
}
