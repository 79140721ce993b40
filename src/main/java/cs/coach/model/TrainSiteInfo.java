/*
 * Describes one training site with text fields for name, address, area point, riding route and
 * lighting, two int keys TID and FID, and a run of int fields for site features from Stake to
 * RestKiosk. Only name, address, riding route and TID have getters; every other value is read
 * through its public field.
 */
package cs.coach.model;

/**
 * The fields are public because SiteDistributionUtil reads them directly; SiteDistribution
 * reads them through the getters.
 */
public class TrainSiteInfo {
	/**
	 * Public fields and setters touch the same storage, so a direct field write and a setter call
	 * are interchangeable.
	 */
	public String TrainingName;
	public String Address;
	public String AreaPointName;
	public String RidingRoute;
	public String Lamplight;
	/**
	 * TID can be read and set through accessors; FID has only a setter.
	 */
	public int TID;
	public int FID;
	/**
	 * These ints default to 0 and nothing here bounds them, so callers that read them as yes/no
	 * must decide what values other than 0 and 1 mean.
	 */
	public int Stake;
	public int StakeCar;
	public int Barrier;
	public int Bridge;
	public int CurveDriving;
	public int RightTurn;
	public int SideParking;
	public int BanpoParking;
	public int GateLimit;
	public int Modified;
	public int NineChooseCar;
	public int RoughRoad;
	public int RestKiosk;

	public String getTrainingName() {
		return TrainingName;
	}
	public void setTrainingName(String trainingName) {
		this.TrainingName = trainingName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public void setAreaPointName(String areaPointName) {
		this.AreaPointName = areaPointName;
	}
	public String getRidingRoute() {
		return RidingRoute;
	}
	public void setRidingRoute(String ridingRoute) {
		this.RidingRoute = ridingRoute;
	}
	public void setLamplight(String lamplight) {
		this.Lamplight = lamplight;
	}
	public int getTID() {
		return TID;
	}
	public void setTID(int tID) {
		this.TID = tID;
	}
	public void setFID(int fID) {
		this.FID = fID;
	}
	public void setStake(int stake) {
		this.Stake = stake;
	}
	public void setStakeCar(int stakeCar) {
		this.StakeCar = stakeCar;
	}
	public void setBarrier(int barrier) {
		this.Barrier = barrier;
	}
	public void setBridge(int bridge) {
		this.Bridge = bridge;
	}
	public void setCurveDriving(int curveDriving) {
		this.CurveDriving = curveDriving;
	}
	public void setRightTurn(int rightTurn) {
		this.RightTurn = rightTurn;
	}
	public void setSideParking(int sideParking) {
		this.SideParking = sideParking;
	}
	public void setBanpoParking(int banpoParking) {
		this.BanpoParking = banpoParking;
	}
	public void setGateLimit(int gateLimit) {
		this.GateLimit = gateLimit;
	}
	public void setModified(int modified) {
		this.Modified = modified;
	}
	public void setNineChooseCar(int nineChooseCar) {
		this.NineChooseCar = nineChooseCar;
	}
	public void setRoughRoad(int roughRoad) {
		this.RoughRoad = roughRoad;
	}
	public void setRestKiosk(int restKiosk) {
		this.RestKiosk = restKiosk;
	}
}
