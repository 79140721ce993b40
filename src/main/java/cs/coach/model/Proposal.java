/*
 * Carries one entry and its replies. Every field is public and also has a getter and setter, so
 * code may read or write either way, and both reach the same storage. The reply list holds further
 * Proposal objects, so a caller can build a tree in which each reply carries its own replies.
 * Nothing is initialized or checked here: reply starts null, ints start at 0 and Strings at null.
 */
package cs.coach.model;

import java.util.List;

public class Proposal {

    /**
     * The R-prefixed fields are all Strings, including RCount, RId and RPId, so any numeric use or
     * ordering needs parsing in calling code.
     */
    public String   RCount;
    public String   RContent;
    public String   RId;
    public String   RPId;
    public String   RPerSon;
    public String   RPerSonId;
    public String   RTime;
    /**
     * Identifiers are mixed in type. TypeId, RoleId, TrackEmpid, Id and InviteId are ints, while
     * CoachId, RPerSonId and companyId are Strings, so matching them against each other needs a
     * conversion.
     */
    public int       TypeId;
    public int       RoleId;
    public String   RoleName;
    public String   TrackEmpName;
    public int       TrackEmpid;
    /**
     * Held as a String rather than a boolean, so callers compare it as text.
     */
    public String    IsProcess;
    public String    Mobile;
    public int    Id;
    public String   CoachId;
    public String   CoachName;
    public String   companyId;
    public String   Contents;
    public String   AddTime;
    public String   AddDevice;
    public String   AddLocation;
    public String   Ditch;

    /**
     * Left null until setReply is called, so code walking the tree must treat null as having no
     * replies. The setter stores the given list reference itself, so later changes to that list
     * show through getReply.
     */
    public List<Proposal> reply;

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getTrackEmpid() {
        return TrackEmpid;
    }

    public void setTrackEmpid(int trackEmpid) {
        TrackEmpid = trackEmpid;
    }

    public String getTrackEmpName() {
        return TrackEmpName;
    }

    public void setTrackEmpName(String trackEmpName) {
        TrackEmpName = trackEmpName;
    }

    public String getIsProcess() {
        return IsProcess;
    }

    public void setIsProcess(String isProcess) {
        IsProcess = isProcess;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public List<Proposal> getReply() {
        return reply;
    }

    public void setReply(List<Proposal> reply) {
        this.reply = reply;
    }

    public int getInviteId() {
        return InviteId;
    }

    public void setInviteId(int inviteId) {
        InviteId = inviteId;
    }

    /**
     * Declared after its accessors. Java lets methods refer to fields declared later in the class
     * body, so the position has no effect.
     */
    public int InviteId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCoachId() {
        return CoachId;
    }

    public void setCoachId(String coachId) {
        CoachId = coachId;
    }

    public String getCoachName() {
        return CoachName;
    }

    public void setCoachName(String coachName) {
        CoachName = coachName;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getAddDevice() {
        return AddDevice;
    }

    public void setAddDevice(String addDevice) {
        AddDevice = addDevice;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddLocation() {
        return AddLocation;
    }

    public void setAddLocation(String addLocation) {
        AddLocation = addLocation;
    }

    public String getDitch() {
        return Ditch;
    }

    public void setDitch(String ditch) {
        Ditch = ditch;
    }

    public String getRCount() {
        return RCount;
    }

    /**
     * The parameter has the field's own name, so this. is needed for the assignment to reach the
     * field. The same applies to the other R setters and to setCompanyId.
     */
    public void setRCount(String RCount) {
        this.RCount = RCount;
    }

    public String getRId() {
        return RId;
    }

    public void setRId(String RId) {
        this.RId = RId;
    }

    public String getRPId() {
        return RPId;
    }

    public void setRPId(String RPId) {
        this.RPId = RPId;
    }

    public String getRContent() {
        return RContent;
    }

    public void setRContent(String RContent) {
        this.RContent = RContent;
    }



    public String getRTime() {
        return RTime;
    }

    public void setRTime(String RTime) {
        this.RTime = RTime;
    }



    public String getRPerSon() {
        return RPerSon;
    }

    public void setRPerSon(String RPerSon) {
        this.RPerSon = RPerSon;
    }

    public String getRPerSonId() {
        return RPerSonId;
    }

    public void setRPerSonId(String RPerSonId) {
        this.RPerSonId = RPerSonId;
    }



    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
