/*
 * Holds one diagnostic software record as a serializable bean of server catalog fields, local
 * state fields and int counters, each reached through a getter and setter pair. DiagnoseLogic
 * builds instances with the no-argument constructor and setters from a SOAP reply. It then saves
 * the filled list and hands it to event listeners. toString renders all 24 fields for logging.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.entity;

import java.io.Serializable;

public class DiagSoftBaseInfoDTO implements Serializable{
	
	/**
	 * Fixed serialization version: serialized copies stay readable across builds only while this
	 * value is unchanged and the fields stay compatible.
	 */
	public static final long serialVersionUID = 42L;
	/**
	 * Boxed Long, so it can stay null; the reply parser in DiagnoseLogic does not set it.
	 */
	private Long id;
	private String softId;
	private String softName;
	private String softPackageId;
	/**
	 * Kept as text. DiagnoseLogic stores "5" for package ids starting with RESET and "2" for ones
	 * starting with DEMO. Otherwise it stores the server's softApplicableArea value.
	 */
	private String softApplicableAreaId;
	private String softUpdateTime;
	/**
	 * The size is kept as the reply's text and is not parsed into a number.
	 */
	private String fileSize;
	private String iconUrl;
	private String lanId;
	private String versionNo;
	private String version_list;
	private String maxOldVersion;
	private String versionDetailId;
	private String serverCurrentTime;
	/**
	 * These int fields and price are 0 when built through the no-argument constructor, since the
	 * reply parser in DiagnoseLogic sets none of them.
	 */
	private int    isExpire;
	private int    needRenew;
	private double price;
	private int isDownloadable;
	private int isCollection;
	
	/**
	 * Fields from here on are not read from the server reply. serialNo is copied from the request,
	 * and iconName and areaName come from the local database when non-empty. The rest stay null
	 * unless a setter or the full constructor fills them.
	 */
	private String localVersionNo;
	private String localPath;
	private String serialNo;
	private String iconName;
	private String areaName;
	
	/**
	 * Used by DiagnoseLogic, which then fills fields one setter at a time.
	 */
	public DiagSoftBaseInfoDTO(){
		super();
	}

	/**
	 * Takes all 24 fields in declaration order. Because many adjacent parameters are Strings, a
	 * swapped argument compiles without error, so callers must keep this order.
	 */
	public DiagSoftBaseInfoDTO(Long id, String softId, String softName,
			String softPackageId, String softApplicableAreaId,
			String softUpdateTime, String fileSize, String iconUrl,
			String lanId, String versionNo, String version_list,
			String maxOldVersion, String versionDetailId,
			String serverCurrentTime, int isExpire, int needRenew,
			double price, int isDownloadable, int isCollection,
			String localVersionNo, String localPath, String serialNo,String iconName,String areaName) {
		super();
		this.id = id;
		this.softId = softId;
		this.softName = softName;
		this.softPackageId = softPackageId;
		this.softApplicableAreaId = softApplicableAreaId;
		this.softUpdateTime = softUpdateTime;
		this.fileSize = fileSize;
		this.iconUrl = iconUrl;
		this.lanId = lanId;
		this.versionNo = versionNo;
		this.version_list = version_list;
		this.maxOldVersion = maxOldVersion;
		this.versionDetailId = versionDetailId;
		this.serverCurrentTime = serverCurrentTime;
		this.isExpire = isExpire;
		this.needRenew = needRenew;
		this.price = price;
		this.isDownloadable = isDownloadable;
		this.isCollection = isCollection;
		this.localVersionNo = localVersionNo;
		this.localPath = localPath;
		this.serialNo = serialNo;
		this.iconName = iconName;
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getFileSize() {
		return fileSize;
	}
	
	public String getIconName() {
		return iconName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Long getId() {
		return id;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public int getIsDownloadable() {
		return isDownloadable;
	}

	public int getIsExpire() {
		return isExpire;
	}

	public String getLanId() {
		return lanId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getLocalVersionNo() {
		return localVersionNo;
	}

	public String getMaxOldVersion() {
		return maxOldVersion;
	}

	public int getNeedRenew() {
		return needRenew;
	}

	public double getPrice() {
		return price;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public String getSoftApplicableAreaId() {
		return softApplicableAreaId;
	}

	public String getSoftId() {
		return softId;
	}

	public String getSoftName() {
		return softName;
	}

	public String getSoftPackageId() {
		return softPackageId;
	}

	public String getSoftUpdateTime() {
		return softUpdateTime;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public String getVersion_list() {
		return version_list;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setIsDownloadable(int isDownloadable) {
		this.isDownloadable = isDownloadable;
	}

	public void setIsExpire(int isExpire) {
		this.isExpire = isExpire;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setLocalVersionNo(String localVersionNo) {
		this.localVersionNo = localVersionNo;
	}

	public void setMaxOldVersion(String maxOldVersion) {
		this.maxOldVersion = maxOldVersion;
	}

	public void setNeedRenew(int needRenew) {
		this.needRenew = needRenew;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	/**
	 * Accepts any string; nothing here ties it to the values DiagnoseLogic writes.
	 */
	public void setSoftApplicableAreaId(String softApplicableAreaId) {
		this.softApplicableAreaId = softApplicableAreaId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
	}

	public void setSoftUpdateTime(String softUpdateTime) {
		this.softUpdateTime = softUpdateTime;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public void setVersion_list(String version_list) {
		this.version_list = version_list;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and numbers are not, so a null String prints as
		// 'null' while a null id prints as null.
		return "DiagSoftBaseInfoDTO{id=" + id + ", softId='" + softId
				+ "', softName='" + softName + "', softPackageId='" + softPackageId
				+ "', softApplicableAreaId='" + softApplicableAreaId
				+ "', softUpdateTime='" + softUpdateTime + "', fileSize='"
				+ fileSize + "', iconUrl='" + iconUrl + "', lanId='" + lanId
				+ "', versionNo='" + versionNo + "', version_list='" + version_list
				+ "', maxOldVersion='" + maxOldVersion + "', versionDetailId='"
				+ versionDetailId + "', serverCurrentTime='" + serverCurrentTime
				+ "', isExpire=" + isExpire + ", needRenew=" + needRenew
				+ ", price=" + price + ", isDownloadable=" + isDownloadable
				+ ", isCollection=" + isCollection + ", localVersionNo='"
				+ localVersionNo + "', localPath='" + localPath + "', serialNo='"
				+ serialNo + "', iconName='" + iconName + "', areaName='"
				+ areaName + "'}";
	}

}
