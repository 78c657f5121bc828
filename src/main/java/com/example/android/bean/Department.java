/*
 * Serializable record of one department: seven text fields set through the all-argument
 * constructor or the setters and read back through getters, with no validation.
 */
package com.example.android.bean;

import java.io.Serializable;

/**部门信息实体类
 */

public class Department implements Serializable {
    /**
     * 部门id
     */
    private String deparID;
    /**
     * 部门编号
     */
    private String departmentNo;
    /**
     * 部门名称
     */
    private String name;
    /**
     * 上级部门id
     */
    private String parentID;
    /**
     * 所属单位
     */
    private String unitID;
    /**
     * 部门负责人 电话号码
     */
    private String telephone;
    /**
     * 部门负责人名称
     */
    private String external;

    /**
     * Leaves all seven fields null until they are set.
     */
    public Department() {

    }

    /**
     * The arguments are positional and all String, in the order deparID, departmentNo, name,
     * parentID, unitID, telephone, external, so a swapped pair compiles and lands in the wrong
     * fields.
     */
    public Department(String deparID, String departmentNo, String name, String parentID, String unitID, String telephone, String external) {
        this.deparID = deparID;
        this.departmentNo = departmentNo;
        this.name = name;
        this.parentID = parentID;
        this.unitID = unitID;
        this.telephone = telephone;
        this.external = external;
    }


    /**
     * Returns the stored reference, or null until it is set.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The link to a parent department is only a stored id string; nothing here resolves it or
     * checks that it exists, and null is accepted.
     */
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }
}
