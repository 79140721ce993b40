package cs.coach.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cs.coach.model.MenuManager;
import support.AppTest;

public class LoginServiceTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void menuIsTheUsersMenu() {
		List<String> names = new ArrayList<String>();
		for (MenuManager m : (List<MenuManager>) new MenuManagerService().Get_MenuManagerList("1001")[1]) {
			names.add(m.getMenuName());
		}
		assertEquals("[待办事项, 文件查看, 我的学员, 我的提成, 考前测试, 教学标准, 场点分布, 工作台, 信息查看, 系统建议,"
				+ " 教学管理库, 教学点评, 术科理论培训, 教练介绍, 已批复学员, 新分配学员, 考前查课, 理论成绩查询, 修车预约, 修车订单]",
				names.toString());
	}
}
