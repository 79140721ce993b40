package cs.coach.model;

/**
 * One release of the app as the version service describes it: the library's
 * com.landetro.common.library.Versions plus UsePath.
 */
public class Versions extends com.landetro.common.library.Versions {
	private String usePath;

	public String getUsePath() {
		return usePath;
	}
	public void setUsePath(String usePath) {
		this.usePath = usePath;
	}
}
