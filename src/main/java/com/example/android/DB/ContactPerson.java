/*
 * Holds one contact-tree record as a flat set of String properties, each reached through its own
 * getter and setter pair; no method validates, converts or links one property to another, so
 * whatever a caller stores is exactly what later reads return.
 */
package com.example.android.DB;

/**
 * A unit, department or user of the contact tree. Every property stays null unless set:
 * only units set IsParent and only departments set ParentID.
 */
public class ContactPerson {

    /**
     * Every property is a String, including those whose names suggest numbers or counts such as
     * userNum, sonUnitNum and devNum; a caller that needs a number must parse the text itself and
     * be ready for null or non-numeric values.
     */
    private String unitNo;
    private String userNum;
    /**
     * Kept as text rather than a boolean, so a test must compare the string itself, and null has
     * to be handled as a separate case from any text value.
     */
    private String isParent;
    private String regionName;
    private String parentUnitID;
    private String type;
    /**
     * name is independent of userName, unitName and departmentName; the class never derives one
     * from another, so display code has to choose which one to show.
     */
    private String name;
    private String sonUnitNum;
    /**
     * telephone and userTel are separate fields; neither is ever copied into the other.
     */
    private String telephone;
    /**
     * id, unitID, userId, deparID, departmentId, parentID and parentUnitID are separate fields;
     * setting one never fills another, so code must read the same identifier that the producer of
     * the record wrote.
     */
    private String id;
    private String position;
    private String devNum;
    /**
     * deparID and departmentId are two distinct fields despite the similar names, and nothing here
     * keeps them in step.
     */
    private String deparID;
    private String departmentNo;
    private String parentID;
    private String unitID;
    private String userId;
    private String userNo;
    private String userName;
    private String loginName;
    private String password;
    private String departmentId;
    private String userType;
    private String userTel;
    /**
     * lastLoginTime and lastLoginIp are free text; no format is parsed or checked, so their shape
     * is whatever the setter received.
     */
    private String lastLoginTime;
    private String lastLoginIp;
    private String userImagePath;
    private String userEmail;
    private String unitName;
    private String departmentName;
    private String external;

    /**
     * Like every accessor below, a plain field read or write with no side effects, so setters can
     * be called in any order and repeated, with the last value winning.
     */
    public String getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(String unitNo) {
        this.unitNo = unitNo;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getParentUnitID() {
        return parentUnitID;
    }

    public void setParentUnitID(String parentUnitID) {
        this.parentUnitID = parentUnitID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSonUnitNum() {
        return sonUnitNum;
    }

    public void setSonUnitNum(String sonUnitNum) {
        this.sonUnitNum = sonUnitNum;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getDeparID() {
        return deparID;
    }

    public void setDeparID(String deparID) {
        this.deparID = deparID;
    }

    public String getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(String departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }
}
