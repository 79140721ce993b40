/*
 * Tests the exam-room booking module. enter builds an ExamUserModel from the signed-in Users, runs
 * ExamRoomConfig.initExamConfig with a freshly set-up Activity, and returns the intent that
 * starts; the tests launch it with start. Coaches land on ExamRoomOrder, where they hold sessions
 * and add students through StudentList. Leaders and managers land on CoachOrderExamInfo, which
 * lists bookings, and ModifyExamOrderInfo moves a booking to another coach. Some tests insert rows
 * first, or set the screen up under StubServer.holding.
 */
package exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.model.Users;
import evaluate.EvaluateTest;
import mainscreen.MainTest;
import sg.zalnenex.main.CoachOrderExamInfo;
import sg.zalnenex.main.ExamRoomConfig;
import sg.zalnenex.main.ExamRoomOrder;
import sg.zalnenex.main.ModifyExamOrderInfo;
import sg.zalnenex.main.StudentList;
import sg.zalnenex.model.ExamUserModel;
import sgkc.coach.main.R;
import stubserver.StubServer;

/** The exam-room booking module, entered from the main screen's 考场预约. */
public class ExamTest extends EvaluateTest {

	/** Signs in and enters the module as the main screen does; returns the screen it opens. */
	private static Intent enter(String user) throws Exception {
		// The user id, name, area and role are copied from the Users; the company id is fixed at
		// "1".
		Users u = signIn(user);
		ExamUserModel e = new ExamUserModel();
		e.setUserID(u.getCoachId());
		e.setUserName(u.getCoachName());
		e.setAreaId(u.getOrgan());
		e.setCompanyId("1");
		e.setRole(u.getRole());
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		ExamRoomConfig.initExamConfig(e, main);
		settle();
		// For a blacklisted coach no screen is started, and this returns null, as
		// blacklistedCoachCannotBook checks.
		return next();
	}

	@Test
	public void coachEntersBookingAndLeaderEntersTheList() throws Exception {
		assertEquals(ExamRoomOrder.class.getName(), enter("jl001").getComponent().getClassName());
		// cancelOrderTime is a static field of ExamRoomConfig read after the config load. Its
		// value 2 matches the two hours in the cancel refusal of coachListsAndCancelsBookings.
		assertEquals("2", ExamRoomConfig.cancelOrderTime);
		assertEquals(CoachOrderExamInfo.class.getName(), enter("zz001").getComponent().getClassName());
	}

	@Test
	public void blacklistedCoachCannotBook() throws Exception {
		assertEquals(null, enter("xz001"));
		assertTrue(dialogs().contains("您的账号在考场预约黑名单中，不能进行考场预约"));
	}

	@Test
	public void coachHoldsASessionAndAddsAStudent() throws Exception {
		ExamRoomOrder a = start(ExamRoomOrder.class, enter("jl001"));
		String s = shown(a);
		assertTrue(s, s.contains("广仁考场") && s.contains("粤B10001") && s.contains("C1车道"));
		String tip = text(a, R.id.tv_order_tip);
		click(a, R.id.tv_order_tip);
		// The tip dialog begins with the same text the tip field shows, followed by the rule
		// lines.
		assertTrue(dialogs().contains(tip + "\n1、每日17:00进行预约"));
		View r = row(a, R.id.sw_plan_listView, "08:00-09:00");
		// The row's counter reads 0 of 4 places before 预约 is tapped.
		assertTrue(find(r, "预约0/4个车位") != null);
		find(r, "预约").performClick();
		settle();
		Intent next = next();
		// The PlanId the hold produced is looked up in ExCoachPlan, proving the hold made a row
		// for 08:00-09:00.
		String planId = next.getStringExtra("PlanId");
		assertEquals("08:00-09:00", db("SELECT PlanTime FROM ExCoachPlan WHERE coachPlanId = ?", planId));
		StudentList st = start(StudentList.class, next);
		// A double tap selects row 3, and the count line confirms that one student is chosen.
		doubleTap(row(st, R.id.sw_carstu_listView, 3));
		assertEquals("已选学员：1", text(st, R.id.tv_aboutcar_list_selectCount));
		click(st, R.id.tv_exam_order);
		// Ordering finishes StudentList and writes the student's name into the held row.
		assertTrue(st.isFinishing());
		assertEquals("李四", db("SELECT StuName FROM ExCoachPlan WHERE coachPlanId = ?", planId));
	}

	@Test
	public void coachPicksDateRoomAndPlate() throws Exception {
		ExamRoomOrder a = start(ExamRoomOrder.class, enter("jl001"));
		// The week grid is the first child of the static mScrollLayout. Its adapter builds the
		// view of day index 2, and clicking that view's day layout picks the day.
		GridView week = (GridView) ExamRoomOrder.mScrollLayout.getChildAt(0);
		week.getAdapter().getView(2, null, week).findViewById(R.id.kc_all_layout).performClick();
		settle();
		row(a, R.id.sw_plan_listView, "10:00-11:00");
		String day = text(a, R.id.tv_select_PlanDate);
		click(a, R.id.kc_tv_licensePlate);
		a.onItemClick(1);
		settle();
		assertTrue(shown(a).contains("C2车道"));
		// Room index 1 has no open schedule for the picked day, while switching back to index 0
		// brings its sessions back.
		click(a, R.id.kc_tv_examRoom);
		a.onItemClick(1);
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("龙华考场") && s.contains(day) && s.contains("没有开放排班预约权限"));
		click(a, R.id.kc_tv_examRoom);
		a.onItemClick(0);
		settle();
		s = shown(a);
		assertTrue(s, s.contains("10:00-11:00") && !s.contains("没有开放排班预约权限"));
	}

	@Test
	public void aHeldPlaceLapsesAfterFiveMinutes() throws Exception {
		ExamRoomOrder a = start(ExamRoomOrder.class, enter("jl001"));
		// 添学员 on the 14:00-15:00 row opens StudentList. Ordering with nobody chosen is refused
		// first. Searching for 李 leaves one student, and after that student is double-tapped the
		// order meets the five-minute limit.
		find(row(a, R.id.sw_plan_listView, "14:00-15:00"), "添学员").performClick();
		settle();
		StudentList st = start(StudentList.class, next());
		click(st, R.id.tv_exam_order);
		assertTrue(dialogs().contains("请先选择学员"));
		type(st, R.id.et_name, "李");
		click(st, R.id.btn_student_search);
		assertEquals(1, ((ListView) st.findViewById(R.id.sw_carstu_listView)).getAdapter().getCount());
		doubleTap(row(st, R.id.sw_carstu_listView, 0));
		click(st, R.id.tv_exam_order);
		assertTrue(dialogs().contains("您已超过五分钟再添加学员"));
	}

	/** A coach holding a place in a session still adds students when its C2 places are full. */
	@Test
	public void heldSessionTakesStudentsWhenC2IsFull() throws Exception {
		// Two other coaches' rows fill today's C2 places of session 12 at 14:00-15:00.
		db("INSERT INTO ExCoachPlan(MakePlanId, ExamCarType, PlanDate, PlanTime, CoachId, CoachName, licensePlate, StuId,"
				+ " StuName, examSubject) VALUES (12, 'C2', CURRENT_DATE, '14:00-15:00', '1002', '李强', '粤B20003', '', '', '科目二'),"
				+ " (12, 'C2', CURRENT_DATE, '14:00-15:00', '1006', '刘军', '粤B20001', '', '', '科目二')");
		ExamRoomOrder a = start(ExamRoomOrder.class, enter("jl001"));
		click(a, R.id.kc_tv_licensePlate);
		// Plate index 1 is the coach's C2 car, as coachPicksDateRoomAndPlate shows, so the session
		// is judged on its C2 places.
		a.onItemClick(1);
		settle();
		assertTrue(find(row(a, R.id.sw_plan_listView, "14:00-15:00"), "添学员").isEnabled());
	}

	@Test
	public void coachListsAndCancelsBookings() throws Exception {
		ExamRoomOrder o = start(ExamRoomOrder.class, enter("jl001"));
		click(o, R.id.tv_look_coach_order);
		CoachOrderExamInfo a = start(CoachOrderExamInfo.class, next());
		// Menu item 0 reopens StudentList for a booking. Item 1 cancels: it is refused for 张三,
		// whose exam is within two hours, and goes through after ok for 刘一.
		menu(a, R.id.sw_order_listView, "陈二", 0);
		assertEquals(StudentList.class.getName(), opened());
		menu(a, R.id.sw_order_listView, "张三", 1);
		assertTrue(dialogs().contains("提前2小时可以取消考场预约"));
		menu(a, R.id.sw_order_listView, "刘一", 1);
		ok();
		assertTrue(dialogs().contains("取消成功"));
		// A cancelled booking stays in the table, with isCancel set to 1.
		assertEquals("1", db("SELECT isCancel FROM ExCoachPlan WHERE StuName = ?", "刘一"));
	}

	@Test
	public void leaderSeesTheTeamsBookings() throws Exception {
		CoachOrderExamInfo a = start(CoachOrderExamInfo.class, enter("zz001"));
		assertTrue(shown(a).contains("李强"));
		// These bare row lookups are the check that the bookings of both students are listed.
		row(a, R.id.sw_order_listView, "周五");
		row(a, R.id.sw_order_listView, "陈二");
	}

	/** Each date picker opens on its own field's date; picking an end date leaves the start date. */
	@Test
	public void datePickersOpenOnTheirOwnDates() throws Exception {
		CoachOrderExamInfo a = start(CoachOrderExamInfo.class, enter("zz001"));
		click(a, R.id.tv_order_enddate);
		assertEquals(text(a, R.id.tv_order_enddate), picker());
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(a, R.id.tv_order_startdate);
		assertEquals(text(a, R.id.tv_order_startdate), picker());
	}

	/**
	 * Formats the latest dialog's date as yyyy-MM-dd, adding 1 to DatePicker's zero-based month,
	 * so month index 0 becomes 01.
	 */
	private static String picker() {
		DatePicker p = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		return String.format("%d-%02d-%02d", p.getYear(), p.getMonth() + 1, p.getDayOfMonth());
	}

	/** The area manager's 考场预约 finds the team leader of his area's training ground and the team's bookings. */
	@Test
	public void areaManagerSeesHisTeamLeadersBookings() throws Exception {
		// The manager enters through the main screen's own 考场预约 tile rather than enter, so the
		// lookup of the area's team leader runs as the main screen starts it.
		MainTest.tap(MainTest.openMain("qy001"), "考场预约");
		CoachOrderExamInfo a = start(CoachOrderExamInfo.class, next());
		assertTrue(shown(a).contains("李强"));
		row(a, R.id.sw_order_listView, "周五");
		row(a, R.id.sw_order_listView, "张三");
	}

	/** jl002's 考场预约 offers his car. */
	@Test
	public void secondCoachIsOfferedHisCar() throws Exception {
		MainTest.tap(MainTest.openMain("jl002"), "考场预约");
		assertTrue(shown(start(ExamRoomOrder.class, next())).contains("粤B20001"));
	}

	/** Only the leaders of the manager's area are offered: a training ground without one has none. */
	@Test
	public void leadersOfTheManagersAreaOnly() throws Exception {
		CoachOrderExamInfo a = start(CoachOrderExamInfo.class, enter("jd001"));
		assertTrue(shown(a).contains("没有教学组长"));
	}

	/**
	 * Extras of an existing booking: booking 2 of coach 1001 for student S02, on plate 粤B10002, a
	 * C1 car for 科目二, under plan 13.
	 */
	private static Intent modify() {
		return new Intent().putExtra("planDate", "2030-01-02").putExtra("planTime", "10:00-11:00")
				.putExtra("CoachName", "张伟").putExtra("StuName", "陈二").putExtra("StuId", "S02")
				.putExtra("ExamRoom", "广仁考场").putExtra("ExamCarType", "C1").putExtra("CoachPlanID", "2")
				.putExtra("ExamSubject", "科目二").putExtra("LicensePlate", "粤B10002").putExtra("CoachID", "1001")
				.putExtra("isPublic", "0").putExtra("MakePlanId", "13");
	}

	@Test
	public void leaderMovesABookingToAnotherCoachOfHisTeamOnly() throws Exception {
		enter("zz001");
		// The screen is built under StubServer.holding, and its controller is kept so the screen
		// can be cycled once StudentList returns.
		ActivityController<ModifyExamOrderInfo> c = StubServer.holding(() -> Robolectric.buildActivity(
				ModifyExamOrderInfo.class, modify().setClass(RuntimeEnvironment.getApplication(),
						ModifyExamOrderInfo.class)).setup());
		ModifyExamOrderInfo a = c.get();
		// Verifying refuses a name outside the leader's team. Changing the name afterwards makes
		// student choice ask for verification again, and verifying 李强 then offers his plate.
		type(a, R.id.tv_modify_coachName, "陈静");
		click(a, R.id.btn_verify_coach);
		assertTrue(dialogs().contains("您下面的没有名字为陈静教练"));
		type(a, R.id.tv_modify_coachName, "李强");
		click(a, R.id.btn_select_student);
		assertTrue(dialogs().contains("教练发生改变，请点击验证"));
		click(a, R.id.btn_verify_coach);
		assertTrue(shown(a).contains("粤B20003"));
		click(a, R.id.btn_modify_modify);
		assertTrue(dialogs().contains("学员不能为空"));
		click(a, R.id.btn_select_student);
		StudentList st = start(StudentList.class, next());
		doubleTap(row(st, R.id.sw_carstu_listView, 0));
		click(st, R.id.tv_exam_order);
		assertTrue(st.isFinishing());
		// The screen is stopped and restarted so it resumes after StudentList closes, before the
		// change is saved.
		c.pause().stop().restart().start().resume();
		click(a, R.id.btn_modify_modify);
		assertTrue(dialogs().contains("修改成功"));
		assertEquals("粤B20003 周五 1002 李强", db("SELECT licensePlate || ' ' || StuName || ' ' || CoachId || ' ' || CoachName FROM ExCoachPlan WHERE coachPlanId = ?", "2"));
	}

	/** A change the server can't be reached for says it failed. */
	@Test
	public void modifyWithoutServerSaysItFailed() throws Exception {
		enter("zz001");
		ModifyExamOrderInfo a = start(ModifyExamOrderInfo.class, modify());
		// The property is set only after the screen has loaded, so only the save request runs with
		// it.
		System.setProperty("http.proxyPort", "1");
		click(a, R.id.btn_modify_modify);
		assertTrue(dialogs().contains("修改失败"));
	}

	/** A plate of the booking's car type picked after one of another type lets the leader choose students. */
	@Test
	public void matchingPlateAfterAMismatchOffersStudents() throws Exception {
		enter("zz001");
		ModifyExamOrderInfo a = start(ModifyExamOrderInfo.class, modify());
		click(a, R.id.btn_verify_coach);
		// First a plate of another car type is picked (index 1), then one of the booking's C1 type
		// (index 0).
		a.onItemClick(1);
		a.onItemClick(0);
		click(a, R.id.btn_select_student);
		assertEquals(StudentList.class.getName(), opened());
	}

	/** Keeping the booking's coach, the leader picks among that coach's students without verifying. */
	@Test
	public void keptCoachOffersHisOwnStudents() throws Exception {
		enter("zz001");
		ModifyExamOrderInfo a = start(ModifyExamOrderInfo.class, modify());
		click(a, R.id.btn_select_student);
		assertEquals("1001", next().getStringExtra("CoachID"));
	}
}
