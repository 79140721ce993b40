/*
 * Tests the coach coupon screens: the coupon summary with its share sheet and its link to the
 * claims, the add form with its checks on amount and count, and the list of claims with remark
 * editing. The coach helper signs in and builds the extras the menu sends, so each screen starts
 * as it would from there. Results are checked against the shown text and the database rows that
 * the actions write.
 */
package orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cs.coach.main.R;
import cs.coach.main.YHCoachCoupon;
import cs.coach.main.YHCoachCouponAdd;
import cs.coach.main.YHReceiveInfo;
import cs.coach.model.Users;
import mainscreen.MainTest;

/** 优惠券: the coach's coupon, adding one, and who claimed it. */
public class CouponTest extends OrdersTest {

	/** The extras the menu (JumpActivity) sends. */
	private static Intent coach(String user) throws Exception {
		// signIn returns the user, whose coach id, name and user name fill the extras. The company
		// id is fixed at 1.
		Users u = signIn(user);
		return new Intent().putExtra("coachId", u.getCoachId()).putExtra("coachName", u.getCoachName())
				.putExtra("companyId", "1").putExtra("mobile", u.getUserName());
	}

	@Test
	public void showsCouponSharesItAndOpensClaims() throws Exception {
		YHCoachCoupon a = start(YHCoachCoupon.class, coach("jl001"));
		String s = shown(a);
		// The newline makes the match end right after 200, so the amount has to close its line.
		assertTrue(s, s.contains("200\n") && s.contains("优惠券数量5") && s.contains("成功报名人数1") && s.contains("成功领取人数2"));
		assertTrue(s, s.contains("有效期："));
		tap(a, "分享");
		assertTrue(shown(a).contains("朋友圈"));
		tap(a, "取消");
		click(a, R.id.btn_receive);
		Intent i = next();
		assertEquals(YHReceiveInfo.class.getName(), i.getComponent().getClassName());
		// The claims screen gets the coupon id as cid. Coupon 301 belongs to coach 1001, the coach
		// the claims test opens it for.
		assertEquals("301", i.getStringExtra("cid"));
	}

	@Test
	public void fullyClaimedIsNotSharedAndNoCouponHidesShare() throws Exception {
		YHCoachCoupon a = start(YHCoachCoupon.class, coach("zz001"));
		tap(a, "分享");
		// zz001's coupon is fully claimed, so sharing shows a note instead of the sheet. kf001 has
		// no coupon, so the share text is hidden.
		assertTrue(shown(a).contains("优惠券已经全部被领取"));
		a = start(YHCoachCoupon.class, coach("kf001"));
		assertFalse(a.findViewById(R.id.tv_share).isShown());
	}

	/** The escort coach opens 优惠券 on his teaching tab and adds one. */
	@Test
	public void addsCoupon() throws Exception {
		// Reaches the coupon screen through the main menu rather than the coach helper, so the
		// extras come from the menu itself. pj001 is coach 1008, whose new row the query reads.
		MainTest.tap(MainTest.openMain("pj001"), "优惠券");
		click(start(YHCoachCoupon.class, next()), R.id.tv_add);
		YHCoachCouponAdd a = start(YHCoachCouponAdd.class, next());
		type(a, R.id.et_amount, "80");
		type(a, R.id.et_count, "4");
		click(a, R.id.btn_addCoupon);
		// The amount and count typed above are stored in the coach's coupon row and read back
		// together as 80,4.
		assertEquals("80,4", db("SELECT amount || ',' || \"count\" FROM CoachCouponInfo WHERE coachId = 1008"));
		assertTrue(shown(a).contains("成功生成优惠券"));
		assertTrue(a.isFinishing());
		// A successful add sets the static YH_FLESH, which is shared with the coupon screen, to 2.
		assertEquals(2, YHCoachCoupon.YH_FLESH);
	}

	@Test
	public void addNeedsAmountAndCount() throws Exception {
		YHCoachCouponAdd a = start(YHCoachCouponAdd.class, coach("jl001"));
		click(a, R.id.btn_addCoupon);
		assertTrue(shown(a).contains("请输入优惠金额"));
		// The checks run in order: amount missing, then amount zero, then count missing. Each
		// click stops at the first check that fails.
		type(a, R.id.et_amount, "0");
		click(a, R.id.btn_addCoupon);
		assertTrue(shown(a).contains("优惠金额不能为0"));
		type(a, R.id.et_amount, "50");
		click(a, R.id.btn_addCoupon);
		assertTrue(shown(a).contains("请输入优惠券数量"));
	}

	@Test
	public void listsClaimsAndEditsRemark() throws Exception {
		signIn("jl001");
		YHReceiveInfo a = start(YHReceiveInfo.class,
				new Intent().putExtra("coachId", "1001").putExtra("companyId", "1").putExtra("cid", "301"));
		String s = shown(a);
		assertTrue(s, s.contains("吴敏") && s.contains("(未报名)") && s.contains("身份证号码：暂无") && s.contains("优惠金额：200元"));
		assertTrue(s, s.contains("周杰") && s.contains("身份证号码：440301200205050011"));
		// 编辑 opens a dialog. Its remark field is filled in before 修改 saves the remark to claim
		// 802's row.
		tap(a, "编辑");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_remark)).setText("下周报名");
		tap(a, "修改");
		assertEquals("下周报名", db("SELECT remark FROM CouponReceive WHERE sid = 802"));
		s = shown(a);
		assertTrue(s, s.contains("编辑成功") && s.contains("备注：下周报名"));
	}

	@Test
	public void noClaimsYet() throws Exception {
		signIn("xz001");
		YHReceiveInfo a = start(YHReceiveInfo.class,
				new Intent().putExtra("coachId", "1004").putExtra("companyId", "1").putExtra("cid", "303"));
		// Coupon 303 of coach 1004 has no claims, so the screen shows its empty note.
		assertTrue(shown(a).contains("目前还没有人领取优惠券"));
	}
}
