/*
 * Keeps one list of VitalSectionsBean per vital-sign kind; every list starts empty and has no
 * setter, so readings are added to the list a getter returns.
 */
package com.brasania.beans.healthconcern;

import java.util.ArrayList;
import java.util.List;

public class Vital {

	/**
	 * Each list is its own ArrayList, so their sizes and dates need not match across kinds.
	 */
	private List<VitalSectionsBean> temp = new ArrayList<>();
	private List<VitalSectionsBean> pulse = new ArrayList<>();
	private List<VitalSectionsBean> resp = new ArrayList<>();
	private List<VitalSectionsBean> bp = new ArrayList<>();
	private List<VitalSectionsBean> height = new ArrayList<>();
	private List<VitalSectionsBean> bmi = new ArrayList<>();
	private List<VitalSectionsBean> bsa = new ArrayList<>();
	private List<VitalSectionsBean> o2Sats = new ArrayList<>();

	public List<VitalSectionsBean> getTemp() {
		return temp;
	}
	public List<VitalSectionsBean> getPulse() {
		return pulse;
	}
	public List<VitalSectionsBean> getResp() {
		return resp;
	}
	public List<VitalSectionsBean> getBp() {
		return bp;
	}
	public List<VitalSectionsBean> getHeight() {
		return height;
	}
	public List<VitalSectionsBean> getBmi() {
		return bmi;
	}
	public List<VitalSectionsBean> getBsa() {
		return bsa;
	}
	public List<VitalSectionsBean> getO2Sats() {
		return o2Sats;
	}
}
