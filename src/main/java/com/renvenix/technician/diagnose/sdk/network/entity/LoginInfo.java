/*
 * Holds a login result as three plain values: a token string, a UserInfo profile and an XmppBean
 * with an ip, domain and port. Every field is read and written through a matching getter and
 * setter. Each setter stores the given reference directly, with no checks or copies, so a caller
 * that keeps a nested object shares it with this instance. The two nested static classes follow
 * the same pattern and can be created without a LoginInfo.
 */
package com.renvenix.technician.diagnose.sdk.network.entity;

public class LoginInfo {

	/**
	 * Null until setToken is called; toString prints it inside quotes, so an unset token shows as
	 * 'null'.
	 */
	private String token;
	private UserInfo user;
	private XmppBean xmpp;

	public String getToken() {
		return token;
	}

	public UserInfo getUser() {
		return user;
	}

	public XmppBean getXmpp() {
		return xmpp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public void setXmpp(XmppBean xmpp) {
		this.xmpp = xmpp;
	}

	/**
	 * Builds the text from the three fields. user is printed through UserInfo's own toString,
	 * while XmppBean has no override and prints in Object's default class-and-hash form.
	 */
	@Override
	public String toString() {
		return "LoginInfo{" +
				"token='" + token + '\'' +
				", user=" + user +
				", xmpp=" + xmpp +
				'}';
	}

	/**
	 * Carries an ip, domain and port trio with no validation; unset strings read as null.
	 */
	public static class XmppBean {

		private String ip;
		private String domain;
		/**
		 * Primitive int, so it reads as 0 rather than null when never set, and nothing checks it
		 * against the valid port range.
		 */
		private int port;

		public String getIp() {
			return ip;
		}

		public String getDomain() {
			return domain;
		}

		public int getPort() {
			return port;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public void setPort(int port) {
			this.port = port;
		}
	}

	/**
	 * Profile record whose field names keep their underscores, so the accessors carry them as they
	 * stand, such as getUser_id and isIs_365.
	 */
	public static class UserInfo {

		/**
		 * Most flags here, this one included, are strings; only is_365 is a boolean and is_pwd an
		 * int, so callers compare this one as text.
		 */
		private String is_bind_mobile;
		private String mobile;
		/**
		 * Boolean primitive that defaults to false; its getter is isIs_365 rather than a
		 * get-prefixed name.
		 */
		private boolean is_365;
		private String country;
		private String nation_id;
		private String nick_name;
		private String sex;
		private String roles;
		private String reg_zone;
		private String is_bind_email;
		private String user_id;
		private String tech_status;
		private String is_agree_clause;
		private String reg_source;
		private String email;
		/**
		 * Int primitive that defaults to 0 when never set, unlike the string flags, which default
		 * to null.
		 */
		private int is_pwd;
		private String signature;
		private String pub_id;
		private String user_name;
		private String set_face_time;
		private String apply_status;

		public String getIs_bind_mobile() {
			return is_bind_mobile;
		}

		public String getMobile() {
			return mobile;
		}

		public boolean isIs_365() {
			return is_365;
		}

		public String getCountry() {
			return country;
		}

		public String getNation_id() {
			return nation_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getSex() {
			return sex;
		}

		public String getRoles() {
			return roles;
		}

		public String getReg_zone() {
			return reg_zone;
		}

		public String getIs_bind_email() {
			return is_bind_email;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getTech_status() {
			return tech_status;
		}

		public String getIs_agree_clause() {
			return is_agree_clause;
		}

		public String getReg_source() {
			return reg_source;
		}

		public String getEmail() {
			return email;
		}

		public int getIs_pwd() {
			return is_pwd;
		}

		public String getSignature() {
			return signature;
		}

		public String getPub_id() {
			return pub_id;
		}

		public String getUser_name() {
			return user_name;
		}

		public String getSet_face_time() {
			return set_face_time;
		}

		public String getApply_status() {
			return apply_status;
		}

		public void setIs_bind_mobile(String is_bind_mobile) {
			this.is_bind_mobile = is_bind_mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setIs_365(boolean is_365) {
			this.is_365 = is_365;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setNation_id(String nation_id) {
			this.nation_id = nation_id;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setRoles(String roles) {
			this.roles = roles;
		}

		public void setReg_zone(String reg_zone) {
			this.reg_zone = reg_zone;
		}

		public void setIs_bind_email(String is_bind_email) {
			this.is_bind_email = is_bind_email;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setTech_status(String tech_status) {
			this.tech_status = tech_status;
		}

		public void setIs_agree_clause(String is_agree_clause) {
			this.is_agree_clause = is_agree_clause;
		}

		public void setReg_source(String reg_source) {
			this.reg_source = reg_source;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setIs_pwd(int is_pwd) {
			this.is_pwd = is_pwd;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setPub_id(String pub_id) {
			this.pub_id = pub_id;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setSet_face_time(String set_face_time) {
			this.set_face_time = set_face_time;
		}

		public void setApply_status(String apply_status) {
			this.apply_status = apply_status;
		}

		/**
		 * Prints only country, mobile, nick_name, roles, sex, user_id and user_name; the other
		 * fourteen fields are left out of the text.
		 */
		@Override
		public String toString() {
			return "UserInfo{" +
					"country='" + country + '\'' +
					", mobile='" + mobile + '\'' +
					", nick_name='" + nick_name + '\'' +
					", roles='" + roles + '\'' +
					", sex='" + sex + '\'' +
					", user_id='" + user_id + '\'' +
					", user_name='" + user_name + '\'' +
					'}';
		}
	}
}
