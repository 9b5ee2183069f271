package com.fenvino.android.entity;

import java.util.List;

public class CopyrightEntity {
	private String copyright;
	private String developer;
	private List<Agreement> agreementList;

	public List<Agreement> getAgreementList() {
		return agreementList;
	}

	public String getCopyright() {
		return copyright;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setAgreementList(List<Agreement> agreementList) {
		this.agreementList = agreementList;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	/**
	 * Pairs a display name with its address; both are plain strings with no check.
	 */
	public static class Agreement {
		private String agreementName;
		private String agreementUrl;

		public String getAgreementName() {
			return agreementName;
		}

		public String getAgreementUrl() {
			return agreementUrl;
		}

		public void setAgreementName(String agreementName) {
			this.agreementName = agreementName;
		}

		public void setAgreementUrl(String agreementUrl) {
			this.agreementUrl = agreementUrl;
		}
	}
}
