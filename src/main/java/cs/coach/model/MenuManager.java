/*
 * Maps menu label strings to Android drawable resource ids, and turns a list of menu records into
 * rows for display. Four builders each return a fresh HashMap. Two, initMenuMap and
 * initMenuMapNew, are keyed by menu labels. The other two, initYLImage and NewYLImage, are built
 * from one shared list of 22 labels. getMenu reads only the menu name of each record it is given.
 * It picks the initYLImage table when type is "report" and initMenuMap otherwise, then emits one
 * name/image map per matched record. No state is kept between calls, since every table is rebuilt
 * each time.
 */
package cs.coach.model;

import cs.coach.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An instance is used both as one menu record, through its fields, and as the owner of the lookup
 * builders. getMenu reads only getMenuName from the records it receives.
 */
public class MenuManager {

    private String MId;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * its accessors. Both routes touch the same value.
     */
    public String MenuCodeTypeName;
    private String MenuName;
    private String MenuImg;
    private String MenuRemark;
    private String key;

    /**
     * Leaves every field null; values are filled in through the setters.
     */
    public MenuManager() {
    }

    public String getMId() {
        return MId;
    }

    public void setMId(String MId) {
        this.MId = MId;
    }

    public String getMenuCodeTypeName() {
        return MenuCodeTypeName;
    }

    public void setMenuCodeTypeName(String menuCodeTypeName) {
        MenuCodeTypeName = menuCodeTypeName;
    }

    /**
     * This is the only field getMenu consults. Matching uses exact, case-sensitive String.equals,
     * so a label with extra whitespace or a different variant finds no icon.
     */
    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuImg() {
        return MenuImg;
    }

    public void setMenuImg(String menuImg) {
        MenuImg = menuImg;
    }

    public String getMenuRemark() {
        return MenuRemark;
    }

    public void setMenuRemark(String menuRemark) {
        MenuRemark = menuRemark;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Typed Map<Object, Object>, so getMenu casts each key back to String. Being a HashMap, its
     * iteration order has nothing to do with the order of the puts below.
     */
    public Map<Object, Object> initMenuMap() {
        Map<Object, Object> menuMap = new HashMap<Object, Object>();
        menuMap.put("待办事项", R.drawable.m_daibanshixiang);
        menuMap.put("文件查看", R.drawable.m_wenjiancakan);
        menuMap.put("我的学员", R.drawable.home_wodexueyuan);
        menuMap.put("运营数据", R.drawable.m_baobiaozhongxin);
        menuMap.put("我的提成", R.drawable.m_wodeticeng);
        menuMap.put("考前测试", R.drawable.m_kaoqianceshi);
        menuMap.put("教学标准", R.drawable.m_jiaxuebiaozung);
        menuMap.put("教学管理库", R.drawable.m_jiaoxueguangliku);
        menuMap.put("场点分布", R.drawable.m_changdianfenbu);
        menuMap.put("教学点评", R.drawable.m_jiaoxuedianpin);
        menuMap.put("工作台", R.drawable.m_gongzuotai);
        menuMap.put("油耗管理", R.drawable.m_youhouguangli);
        menuMap.put("考场等待值", R.drawable.m_kaozhangdengdaizi);
        menuMap.put("术科理论培训", R.drawable.new_shuke);
        menuMap.put("教练查询", R.drawable.m_jiaoliancanxun);
        menuMap.put("学员查询", R.drawable.m_xueyuancanxun);
        menuMap.put("模拟点评", R.drawable.m_monidianpinb);

        // These two labels share one drawable, as do 模拟点评 and 考前查课 further down, so the same icon
        // can appear twice in one menu.
        menuMap.put("教练介绍", R.drawable.m_jiaolianjieshao);
        menuMap.put("潜在客户", R.drawable.m_jiaolianjieshao);

        menuMap.put("教练排班", R.drawable.home_coachpaiban);
        menuMap.put("约车订单", R.drawable.home_yuechedingdan);
        menuMap.put("计时", R.drawable.home_jishiseleoc);
        menuMap.put("考场预约", R.drawable.home_monikaoshi);
        menuMap.put("已批复学员", R.drawable.m_pifuxueyuan);
        menuMap.put("新分配学员", R.drawable.m_xinfenpeixueyuan);

        menuMap.put("信息查看", R.drawable.home_xinxichaxun);
        menuMap.put("系统建议", R.drawable.home_xitongfankui);
        menuMap.put("考试成绩", R.drawable.home_jiaxiaozhishi);
        menuMap.put("招生汇总", R.drawable.home_zhaoshenghuizong);
        menuMap.put("教练管理", R.drawable.m_jiaolianguanli);
        menuMap.put("车辆管理", R.drawable.m_cheliangguanli);
        menuMap.put("考前查课", R.drawable.m_monidianpinb);

        return menuMap;
    }

    /*对应新背景难用图标*/
    public Map<String, Integer> initMenuMapNew() {
        // Typed Map<String, Integer>, so lookups need no cast. It repeats all 32 labels of
        // initMenuMap, many with other drawables, and adds 7 more at the end.
        Map<String, Integer> menuMap = new HashMap<String, Integer>();
        menuMap.put("待办事项", R.drawable.m_daibanshixiang);
        menuMap.put("文件查看", R.drawable.m_wenjiancakan);
        menuMap.put("我的学员", R.drawable.new_mystu);
        menuMap.put("运营数据", R.drawable.new_m_5);
        menuMap.put("我的提成", R.drawable.new_wodeticheng);
        menuMap.put("考前测试", R.drawable.m_kaoqianceshi);
        menuMap.put("教学标准", R.drawable.new_biaozunhua);
        menuMap.put("教学管理库", R.drawable.new_jxglk);
        menuMap.put("场点分布", R.drawable.new_changdianfenbu);
        menuMap.put("教学点评", R.drawable.m_jiaoxuedianpin);
        menuMap.put("工作台", R.drawable.m_gongzuotai);
        menuMap.put("油耗管理", R.drawable.new_yuohaoguangli);
        menuMap.put("考场等待值", R.drawable.new_kaochangdengdaizhi);
        menuMap.put("术科理论培训", R.drawable.new_shuke);
        menuMap.put("教练查询", R.drawable.new_jialiancaxun);
        menuMap.put("学员查询", R.drawable.new_xueyuangcaxun);
        menuMap.put("模拟点评", R.drawable.m_monidianpinb);

        menuMap.put("教练介绍", R.drawable.new_jiaolianminpian);
        menuMap.put("潜在客户", R.drawable.new_jiaolianminpian);

        menuMap.put("教练排班", R.drawable.new_paiban);
        menuMap.put("约车订单", R.drawable.new_yunche);
        menuMap.put("计时", R.drawable.new_jishi);
        menuMap.put("考场预约", R.drawable.new_kaochangyuyue);
        menuMap.put("已批复学员", R.drawable.new_pufu);
        menuMap.put("新分配学员", R.drawable.new_xingfenpei);

        menuMap.put("信息查看", R.drawable.new_xinxichaka);
        menuMap.put("系统建议", R.drawable.home_xitongfankui);
        menuMap.put("考试成绩", R.drawable.new_kaoshicengji);
        menuMap.put("招生汇总", R.drawable.home_zhaoshenghuizong);
        menuMap.put("教练管理", R.drawable.new_jlgl);
        menuMap.put("车辆管理", R.drawable.new_chellianguanli);
        menuMap.put("考前查课", R.drawable.mew_kaoqianchake);

        // Entries from here to the end exist only in this table. getMenu reads initMenuMap and
        // initYLImage, so it never produces them.
        menuMap.put("更多", R.drawable.new_m_6);
        menuMap.put("理论成绩查询", R.drawable.m_chengjichaxun);
        menuMap.put("修车预约", R.drawable.carrepairing);
        menuMap.put("修车订单", R.drawable.carrepairing_order);
        menuMap.put("排班处理", R.drawable.pbcl);
        menuMap.put("等待值预警", R.drawable.m_ddz);
        // Shares new_yunche with 约车订单 above.
        menuMap.put("未约车学员", R.drawable.new_yunche);
        return menuMap;
    }

    public Map<Object, Object> initYLImage() {
        Map<Object, Object> YLmap = new HashMap<Object, Object>();
        // mImages and txtContext are parallel: index i of one pairs with index i of the other. For
        // example, index 0 pairs 教练负荷 with R.drawable.jlfh, and index 13 pairs 考试批复 with ywzs, the
        // same drawable as index 4. Both arrays hold 22 entries and must stay equal in length and
        // order.
        int[] mImages = new int[]{R.drawable.jlfh, R.drawable.qysz, R.drawable.padsyl, R.drawable
                .kscj, R.drawable.ywzs, R.drawable
                .rjzb, R.drawable.kcxh, R.drawable
                .grpj, R.drawable.mnks, R.drawable
                .kqgl, R.drawable.xsjk, R.drawable
                .bzzt, R.drawable.yhgl, R.drawable
                .ywzs, R.drawable.mnks, R.drawable.jlcx, R.drawable.jlyc,
                R.drawable.home_monikaoshi, R.drawable.home_zshz,
                R.drawable.kaocddz, R.drawable.kcddz, R.drawable.home_paiban};
        String[] txtContext = new String[]{"教练负荷", "管辖区域", "Pad使用率", "考试成绩", "业务知识", "人均指标",
                "库存消化", "我的评价", "模拟考试", "考前测试", "学时监控", "办证状态", "油耗管理", "考试批复", "术科理论培训", "模拟机学时统计", "教学日志", "考场预约统计", "招生汇总统计", "考场等待值查询", "库存学员等待值", "教练排班"};
        // The bound is mImages.length. If txtContext were shorter this would throw
        // ArrayIndexOutOfBoundsException; if it were longer, the extra labels would be silently
        // dropped. A repeated label would keep only the later image.
        for (int i = 0; i < mImages.length; i++) {
            YLmap.put(txtContext[i], mImages[i]);
        }
        return YLmap;
    }

    /**
     * Same 22 labels in the same order as initYLImage, paired with a different drawable set.
     * n_rjzb and n_ywzs each serve two labels, and n_kcddz serves the last two wait-value labels.
     */
    public Map<Object, Object> NewYLImage() {
        Map<Object, Object> YLmap = new HashMap<Object, Object>();
        int[] mImages = new int[]{R.drawable.n_jlfh, R.drawable.n_gxqy, R.drawable.n_appuser, R.drawable
                .n_kscj, R.drawable.n_ywzs, R.drawable
                .n_rjzb, R.drawable.n_kcxh, R.drawable
                .n_wdpj, R.drawable.n_rjzb,
                R.drawable.n_kqcs, R.drawable.n_ywzs, R.drawable
                .n_bzzt, R.drawable.new_yuohaoguangli, R.drawable
                .n_kspf, R.drawable.new_shuke, R.drawable
                .n_mnjkj, R.drawable.n_jxrz, R.drawable.n_kkyytj,
                R.drawable.n_zshztj, R.drawable.n_kcddz,
                R.drawable.n_kcddz, R.drawable.new_paiban};
        String[] txtContext = new String[]{"教练负荷", "管辖区域", "Pad使用率", "考试成绩", "业务知识", "人均指标",
                "库存消化", "我的评价", "模拟考试", "考前测试", "学时监控", "办证状态", "油耗管理", "考试批复", "术科理论培训", "模拟机学时统计", "教学日志", "考场预约统计", "招生汇总统计", "考场等待值查询", "库存学员等待值", "教练排班"};
        for (int i = 0; i < mImages.length; i++) {
            YLmap.put(txtContext[i], mImages[i]);
        }
        return YLmap;
    }

    /**
     * Output order follows the input list, not the maps. A record whose name is missing from the
     * chosen table produces no row, and a name repeated in the input produces repeated rows. A
     * null list throws NullPointerException at list.size().
     */
    public List<Map<Object, Object>> getMenu(List<MenuManager> list, String type) {
        // Both tables are rebuilt on every call, so any change to the builders takes effect on the
        // next call.
        Map<Object, Object> menuMap = initMenuMap();
        Map<Object, Object> YLmap = initYLImage();

        List<Map<Object, Object>> listMap = new ArrayList<Map<Object, Object>>();
        for (int i = 0; i < list.size(); i++) {
            MenuManager me = list.get(i);
            // Constant-first equals means a null type is allowed and falls through to the final
            // branch, which uses menuMap.
            if ("report".equals(type)) {
                for (Iterator<Map.Entry<Object, Object>> it = YLmap.entrySet()
                        .iterator(); it.hasNext(); ) {
                    Map.Entry<Object, Object> entry = it.next();
                    String key = (String) entry.getKey();
                    // Keys are unique within a HashMap, so each record yields at most one row. A
                    // null menu name never equals a key and is skipped rather than throwing.
                    if (key.equals(me.getMenuName())) {
                        Map<Object, Object> map = new HashMap<Object, Object>();
                        map.put("name", key);
                        map.put("image", entry.getValue());
                        listMap.add(map);
                    }
                }
            } else if ("main".equals(type)) {
                for (Iterator<Map.Entry<Object, Object>> it = menuMap.entrySet()
                        .iterator(); it.hasNext(); ) {
                    Map.Entry<Object, Object> entry = it.next();
                    String key = (String) entry.getKey();
                    if (key.equals(me.getMenuName())) {
                        Map<Object, Object> map = new HashMap<Object, Object>();
                        map.put("name", key);
                        map.put("image", entry.getValue());
                        listMap.add(map);
                    }
                }
            } else {
                // Same lookup as the "main" branch. Any type other than "report" gets initMenuMap
                // icons.
                for (Iterator<Map.Entry<Object, Object>> it = menuMap.entrySet()
                        .iterator(); it.hasNext(); ) {
                    Map.Entry<Object, Object> entry = it.next();
                    String key = (String) entry.getKey();
                    if (key.equals(me.getMenuName())) {
                        Map<Object, Object> map = new HashMap<Object, Object>();
                        map.put("name", key);
                        map.put("image", entry.getValue());
                        listMap.add(map);
                    }
                }
            }

        }
        // Returns an empty list when the input is empty or nothing matches; null is never
        // returned.
        return listMap;
    }
}
