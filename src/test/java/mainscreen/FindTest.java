package mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import cs.coach.main.FragmentFind;
import cs.coach.main.MainFragmentActivityNew;
import cs.coach.main.R;
import cs.coach.model.ClassBean;

/** FragmentFind and FindPoliciesAndSkills: policies and skills, media, classes, messages. */
public class FindTest extends MainTest {

	@Test
	public void findTabShowsPoliciesSkillsMediaAndClasses() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.linear_find);
		String s = shown(main);
		// policies (Types 1) on the first page, skills on the second, each dated by month and day (yesterday's
		// article first); the other school's video is left out
		String day = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertTrue(s, s.contains("政策\n技巧\n驾培新规：科目二考试项目调整说...\n自下月起科目二考试增加夜间模拟...\n" + day + "\n学车补贴政策"));
		assertTrue(s, s.contains("侧方停车三步法") && !s.contains("外校视频"));
		assertTrue(s, s.contains("C1VIP班\n手动挡\n5980") && !s.contains("旧班别"));
		click(main, R.id.line_car);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_filelist)).getCurrentItem());
	}

	@Test
	public void findEntriesOpenTheirScreens() throws Exception {
		MainFragmentActivityNew main = openMain("jl001");
		click(main, R.id.lin_msg);
		Intent i = next();
		assertEquals("cs.coach.main.MessageReminder", i.getComponent().getClassName());
		assertEquals("消息提醒", i.getStringExtra("titleText"));
		tap(main.findViewById(R.id.find_layout_class), "C2自动挡班");
		assertEquals("C2自动挡班", ((ClassBean) next().getSerializableExtra("ClassBean")).getClassNameCH());
		tap(main, "路考灯光讲解");
		assertEquals("http://www.motorhub.example/v/1", next().getStringExtra("mediaUrl"));
		tap(main, "语音入口");
		assertEquals("cs.coach.main.AudioSystem", opened());
		tap(main, "侧方停车三步法");
		assertEquals("http://www.motorhub.example/file/3.html", next().getStringExtra("url"));
	}

	/** Customer service's home shows its five entries and 更多 (the teaching tab); its find tab has no classes. */
	@Test
	public void customerServiceHomeAndFind() throws Exception {
		MainFragmentActivityNew main = openMain("kf001");
		String s = shown(main);
		assertTrue(s, s.contains("潜在客户\n学员查询\n未约车学员\n理论成绩查询\n等待值预警\n更多\n"));
		click(main, R.id.lin_m_5);
		assertEquals("cs.coach.main.DDZActivity", opened());
		click(main, R.id.lin_m_6);
		assertEquals(1, main.vp.getCurrentItem());
		assertEquals(View.GONE, main.findViewById(R.id.find_layout_class).getVisibility());
	}
}
