package cs.coach.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import cs.coach.model.MenuManager;
import cs.coach.model.Users;
import sct.ht.common.tool.WebService;
import support.AppTest;

public class LoginServiceTest extends AppTest {

	@Test
	public void rightPasswordGivesTheCoach() throws Exception {
		Users u = new LoginService().CheckLogin2("jl001", "123456", "0", "dev", "1");
		assertEquals("1001", u.getCoachId());
		assertEquals("张伟", u.getCoachName());
		assertEquals("1", u.getRole());
	}

	@Test
	public void wrongPasswordGivesNoCoachId() throws Exception {
		assertEquals("", new LoginService().CheckLogin2("jl001", "wrong", "0", "dev", "1").getCoachId());
	}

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

	@Test
	public void unknownOperationFails() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", BaseService.KEY));
		assertNull(WebService.GetResponse(WSUtil.selfServerPath + "WebService.asmx/NoSuchOperation", params));
	}
}
