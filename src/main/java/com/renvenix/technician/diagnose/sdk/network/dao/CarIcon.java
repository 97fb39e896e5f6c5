/*
 * Plain mutable record of seven nullable text values that CarIconDao stores as one CAR_ICON row.
 * The seven-argument constructor takes values in the same order as the table columns, and
 * CarIconDao.readEntity uses it to build an instance from a cursor. The no-argument constructor
 * and the setters let callers fill an instance piece by piece.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

public class CarIcon {

	private String softName;
	private String softPackageId;
	private String name_zh;
	private String icon;
	private String areaId;
	private String sname;
	private String sname_zh;
	
	public String getAreaId() {
		return areaId;
	}
	public String getIcon() {
		return icon;
	}
	public String getName_zh() {
		return name_zh;
	}
	public String getSname() {
		return sname;
	}
	public String getSname_zh() {
		return sname_zh;
	}
	public String getSoftName() {
		return softName;
	}
	public String getSoftPackageId() {
		return softPackageId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setName_zh(String name_zh) {
		this.name_zh = name_zh;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public void setSname_zh(String sname_zh) {
		this.sname_zh = sname_zh;
	}
	public void setSoftName(String softName) {
		this.softName = softName;
	}
	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}
	
	public CarIcon() {

	}
	
	/**
	 * Argument order must match columns 0 to 6 in CarIconDao, because readEntity passes cursor
	 * values by position; reordering these parameters would silently swap stored fields.
	 */
	public CarIcon(String softName, String softPackageId, String name_zh,
			String icon, String areaId, String sname, String sname_zh) {
		super();
		this.softName = softName;
		this.softPackageId = softPackageId;
		this.name_zh = name_zh;
		this.icon = icon;
		this.areaId = areaId;
		this.sname = sname;
		this.sname_zh = sname_zh;
	}
	
}
