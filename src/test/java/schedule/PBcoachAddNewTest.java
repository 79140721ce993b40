/*
 * Drives the plan editor: with type add it offers the first free slot of the day for a car and
 * adds a plan, with type update it changes a given plan. Subject, project and class are picked
 * through spinners whose choices call onItemClick, and the class or project sets the places shown
 * as N人. Students come in through PBSelectStu's static ids, which saving checks against the
 * places.
 */
package schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;

import org.junit.Test;

import cs.coach.main.CoachpaibanNew;
import cs.coach.main.PBcoachAddNew;
import cs.coach.main.R;
import cs.coach.model.StudentInfo;
import cs.coach.util.PBSelectStu;

/** Adding or changing a plan: slot, subject, project, class and count, students. */
public class PBcoachAddNewTest extends PbTest {

	/** Opened as CoachpaibanNew opens it, with no students picked yet. */
	private PBcoachAddNew open(String... kv) throws Exception {
		// PBSelectStu and CoachpaibanNew keep picks in static fields, so they are emptied first
		// and no earlier picks reach the editor.
		signIn("jl001");
		PBSelectStu.select_stuIds = "";
		PBSelectStu.select_stuNames = "";
		CoachpaibanNew.select_stuList = new ArrayList<StudentInfo>();
		return start(PBcoachAddNew.class, new Intent().putExtras(extras(kv)));
	}

	/**
	 * Opens the class spinner and chooses through the activity's listener; settle lets the places
	 * update.
	 */
	private static void pickClass(PBcoachAddNew a, int pos) throws InterruptedException {
		click(a, R.id.layout_className);
		a.onItemClick(pos);
		settle();
	}

	@Test
	public void addsAPlanInTheFirstFreeSlot() throws Exception {
		PBcoachAddNew a = open("type", "add", "plandata", day(4), "cno", "粤B12345", "carType", "C1");
		String s = shown(a);
		assertTrue(s, s.contains("科目二5项") && s.contains("基础教学") && s.contains("4人"));
		click(a, R.id.btn_save);
		assertEquals("添加成功", toast());
		// The new plan takes 上午一, the first free slot, with the 4 places shown.
		assertEquals("4", db("SELECT OrderNumber FROM PBPlan WHERE PlanDate = ? AND TimeName = '上午一'", day(4)));
	}

	@Test
	public void changesAPlansClassAndCount() throws Exception {
		PBcoachAddNew a = open("type", "update", "plandata", day(1), "cno", "粤B12345", "carType", "C1",
				"subject", "科目二5项", "project", "考前集训", "orderNumber", "3", "stuNumber", "0", "stuName", "",
				"timeName", "上午二", "planId", "3", "startTime", "10:00", "endTime", "12:00", "allNumber", "4",
				"className", "普通班", "delState", "0", "remark", "");
		// Class position 2 is VZ with 2 places, and the changed plan 3 stores both.
		pickClass(a, 2);
		assertTrue(shown(a).contains("2人"));
		click(a, R.id.btn_save);
		assertEquals("编辑成功", toast());
		assertEquals("VZ 2", db("SELECT ClassName || ' ' || OrderNumber FROM PBPlan WHERE PlanId = 3"));
	}

	@Test
	public void addsAnExamRoomViewingAtItsOpenTimes() throws Exception {
		PBcoachAddNew a = open("type", "add", "plandata", day(1), "cno", "粤B67890", "carType", "C1");
		click(a, R.id.layout_project);
		// Project position 2 is 考场观摩, whose open times, 13:30-16:30 with 6 places, replace the
		// slot times on a day it is open.
		a.onItemClick(2);
		settle();
		String s = shown(a);
		assertTrue(s, s.contains("13:30") && s.contains("16:30") && s.contains("6人"));
		click(a, R.id.btn_save);
		assertEquals("添加成功", toast());
		assertEquals("13:30 6", db("SELECT StartTime || ' ' || OrderNumber FROM PBPlan WHERE Project = '考场观摩'"));
	}

	@Test
	public void anUnopenedExamRoomViewingCannotBeAdded() throws Exception {
		PBcoachAddNew a = open("type", "add", "plandata", day(4), "cno", "粤B67890", "carType", "C1");
		click(a, R.id.layout_project);
		a.onItemClick(2);
		settle();
		// On day(4) the viewing is not open, so a warning shows and saving is refused.
		assertTrue(shown(a).contains("该日考场观摩还未开放排班"));
		click(a, R.id.btn_save);
		assertTrue(shown(a).contains("考场观摩还未开放排班，不能添加"));
	}

	@Test
	public void refusesMoreStudentsThanPlaces() throws Exception {
		PBcoachAddNew a = open("type", "add", "plandata", day(4), "cno", "粤B67890", "carType", "C2");
		// Two students are passed in, more than class 1 offers, so saving is refused.
		PBSelectStu.select_stuIds = "5001,5002";
		pickClass(a, 1);
		click(a, R.id.btn_save);
		assertTrue(shown(a).contains("已选人数大于可预约人数，不能保存"));
	}

	@Test
	public void aFullDayCannotBeAddedTo() throws Exception {
		PBcoachAddNew a = open("type", "add", "plandata", day(5), "cno", "粤B67890", "carType", "C2");
		// day(5) is already full for 粤B67890, so the save button starts disabled.
		assertTrue(shown(a).contains("当天该车牌号排班已排满"));
		assertFalse(a.findViewById(R.id.btn_save).isEnabled());
	}
}
