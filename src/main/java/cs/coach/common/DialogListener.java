package cs.coach.common;

/**
 * Callback that passes an object back so a screen can refresh its data.
 */
public interface DialogListener {
    /**
     * 刷新数据接口
     */
	void refreshActivity(Object object);
}
