/*
 * Starts the promotion and product detail screens with a bean in the intent, as their lists do.
 * The promotion screen must show its theme and content, with the dates rewritten as 年月日 and joined
 * by --. The product screen shows its description, but shows nothing when that field holds the
 * text null.
 */
package orders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import cs.coach.main.DiscountActivity;
import cs.coach.main.ProductPriceDetailsActivity;
import cs.coach.model.ClassBean;
import cs.coach.model.PromotionBean;

/** 活动详情 and 产品详情, opened with the bean their lists pass. */
public class DetailsTest extends OrdersTest {

	@Test
	public void promotionShowsItsDetails() throws Exception {
		signIn("kf001");
		PromotionBean b = new PromotionBean();
		b.setClassName("C1普通班");
		b.setTheme("冬季报名优惠");
		b.setStartTime("2026-12-01");
		b.setEndTime("2026-12-31");
		b.setObjectStr("新学员");
		b.setRange("全校");
		b.setContent("报名立减300元");
		String s = shown(start(DiscountActivity.class, new Intent().putExtra("PromotionBean", b)));
		// 2026-12-01 must appear as 2026年12月01日, keeping the leading zero of the day.
		assertTrue(s, s.contains("冬季报名优惠") && s.contains("2026年12月01日--2026年12月31日") && s.contains("报名立减300元"));
	}

	@Test
	public void productShowsDescriptionUnlessNull() throws Exception {
		signIn("kf001");
		ClassBean b = new ClassBean();
		b.setContentImage("");
		b.setImage("../pic/c1.jpg");
		b.setClassDesc("C1手动挡，含全部学时");
		assertTrue(shown(start(ProductPriceDetailsActivity.class, new Intent().putExtra("ClassBean", b)))
				.contains("C1手动挡，含全部学时"));
		// The screen must hide the literal string null, not a Java null.
		b.setClassDesc("null");
		assertFalse(shown(start(ProductPriceDetailsActivity.class, new Intent().putExtra("ClassBean", b)))
				.contains("null"));
	}
}
