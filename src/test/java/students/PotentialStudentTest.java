package students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import cs.coach.main.PotentialStudent;
import cs.coach.main.R;
import cs.coach.util.PotClientUtil;
import support.AppTest;

public class PotentialStudentTest extends AppTest {

	/** A coach sees the prospects he added this month, and may add more. */
	@Test
	public void coachSeesOwnProspects() throws Exception {
		signIn("jl001");
		PotentialStudent a = start(PotentialStudent.class, new Intent().putExtra("titleText", "教练介绍"));
		String s = rows(a, R.id.sw_potent_listView);
		assertTrue(s, s.contains("孙悦") && !s.contains("钱程") && !s.contains("吴昊"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_add).getVisibility());
	}

	/** A principal sees every prospect and may not add. */
	@Test
	public void principalSeesAll() throws Exception {
		signIn("xz001");
		PotentialStudent a = start(PotentialStudent.class, new Intent().putExtra("titleText", "潜在客户"));
		String s = rows(a, R.id.sw_potent_listView);
		assertTrue(s, s.contains("孙悦") && s.contains("钱程"));
		assertEquals(View.GONE, a.findViewById(R.id.layout_add).getVisibility());
	}

	/** Adding a prospect with the first class and car type stores it. */
	@Test
	public void addsProspect() throws Exception {
		signIn("kf001");
		PotClientUtil a = start(PotClientUtil.class, new Intent());
		type(a, R.id.et_cpot_name, "郑爽");
		type(a, R.id.et_cpot_idnumber, "440301200404040066");
		type(a, R.id.et_cpot_mobile, "13700000009");
		click(a, R.id.btn_cpot_add);
		assertTrue(shown(a).contains("保存成功!"));
		assertEquals("郑爽 VIP班 C2 1003", db("SELECT CONCAT_WS(' ', StuName, ClassName, CarType, AddEmpId) FROM StuPotClient WHERE IdNumber = ?",
				"440301200404040066"));
	}

	/** The form's checks: a name, an id number of 15 or 18 characters, a valid mobile. */
	@Test
	public void checksTheForm() throws Exception {
		signIn("kf001");
		PotClientUtil a = start(PotClientUtil.class, new Intent());
		click(a, R.id.btn_cpot_add);
		assertTrue(shown(a).contains("请输入姓名!"));
		type(a, R.id.et_cpot_name, "郑爽");
		type(a, R.id.et_cpot_idnumber, "4403012004");
		click(a, R.id.btn_cpot_add);
		assertTrue(shown(a).contains("身份证号码长度应该为15位或18位!"));
		type(a, R.id.et_cpot_idnumber, "440301200404040077");
		type(a, R.id.et_cpot_mobile, "12345");
		click(a, R.id.btn_cpot_add);
		assertTrue(shown(a).contains("手机号输入不正常!"));
	}

	/** A 17x mobile is valid; an id number stored before is refused with a message. */
	@Test
	public void takesA17xMobileButAnIdNumberOnce() throws Exception {
		signIn("kf001");
		PotClientUtil a = start(PotClientUtil.class, new Intent());
		for (String said : new String[] {"保存成功!", "保存失败,请重试!"}) {
			type(a, R.id.et_cpot_name, "郑爽");
			type(a, R.id.et_cpot_idnumber, "440301200404040088");
			type(a, R.id.et_cpot_mobile, "17700000009");
			click(a, R.id.btn_cpot_add);
			assertTrue(shown(a).contains(said));
		}
	}
}
