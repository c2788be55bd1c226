/*
 * Plain data model for a list of race entries, each a RacesBean with its own nested
 * RegionDictBean, with no behavior beyond field access. The outer object only wraps the races
 * list. Each entry carries paired _lat and _lon doubles grouped under line_a and line_b names,
 * plus strings, counters and flags. Field names keep their underscores and every accessor mirrors
 * them exactly, so renaming a field means renaming its getter and setter too. Unset fields keep
 * Java defaults: 0 or 0.0 for numbers, false for the boolean, and null for strings, the list and
 * the region.
 */
package cn.solvoza.carya.bean;

import java.util.List;

public class CustomTrackListBean {


	/**
	 * Null until setRaces is called; the getter hands back the stored list itself, so callers
	 * share it and can change it.
	 */
	private List<RacesBean> races;

	public List<RacesBean> getRaces() {
		return races;
	}

	public void setRaces(List<RacesBean> races) {
		this.races = races;
	}

	/**
	 * Static nested, so entries can be created without an outer CustomTrackListBean instance.
	 */
	public static class RacesBean {

		/**
		 * The line_a and line_b coordinates come as _lat/_lon pairs with l, m and r variants,
		 * twelve doubles in all; they are declared in mixed order, so match pairs by name when
		 * editing.
		 */
		private double line_b_l_lat;
		private double line_b_m_lat;
		private String _id;
		private double line_a_l_lat;
		private double line_a_l_lon;

		private String creator;
		private double line_b_r_lat;
		private double best_meas;
		private double line_b_l_lon;
		private double line_a_r_lat;
		private double line_a_r_lon;
		/**
		 * The only boolean field; its getter uses the is-prefix form isUse_google rather than
		 * getUse_google.
		 */
		private boolean use_google;
		private double line_a_m_lat;
		private double line_a_m_lon;
		private double line_b_m_lon;
		private int time;
		private double line_b_r_lon;
		private int status;
		/**
		 * Declared as int rather than boolean, so an unset value reads the same as an explicit
		 * zero.
		 */
		private int isCircuit;
		private String logo;
		private String name;
		private String region;
		private String user;
		private String phone;
		/**
		 * Stays null unless set, so callers reading its fields must check it first.
		 */
		private RegionDictBean region_dict;
		private int hot_degree;
		public int getIsCircuit() {
			return isCircuit;
		}

		public void setIsCircuit(int isCircuit) {
			this.isCircuit = isCircuit;
		}
		public double getLine_b_l_lat() {
			return line_b_l_lat;
		}

		public void setLine_b_l_lat(double line_b_l_lat) {
			this.line_b_l_lat = line_b_l_lat;
		}

		public double getLine_b_m_lat() {
			return line_b_m_lat;
		}

		public void setLine_b_m_lat(double line_b_m_lat) {
			this.line_b_m_lat = line_b_m_lat;
		}

		public double getLine_a_l_lat() {
			return line_a_l_lat;
		}

		public void setLine_a_l_lat(double line_a_l_lat) {
			this.line_a_l_lat = line_a_l_lat;
		}
		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getCreator() {
			return creator;
		}

		public void setCreator(String creator) {
			this.creator = creator;
		}

		public double getLine_b_r_lat() {
			return line_b_r_lat;
		}

		public void setLine_b_r_lat(double line_b_r_lat) {
			this.line_b_r_lat = line_b_r_lat;
		}

		public double getBest_meas() {
			return best_meas;
		}

		public void setBest_meas(double best_meas) {
			this.best_meas = best_meas;
		}

		public double getLine_b_l_lon() {
			return line_b_l_lon;
		}

		public void setLine_b_l_lon(double line_b_l_lon) {
			this.line_b_l_lon = line_b_l_lon;
		}

		public RegionDictBean getRegion_dict() {
			return region_dict;
		}

		public void setRegion_dict(RegionDictBean region_dict) {
			this.region_dict = region_dict;
		}

		public double getLine_a_l_lon() {
			return line_a_l_lon;
		}

		public void setLine_a_l_lon(double line_a_l_lon) {
			this.line_a_l_lon = line_a_l_lon;
		}

		public double getLine_a_r_lat() {
			return line_a_r_lat;
		}

		public void setLine_a_r_lat(double line_a_r_lat) {
			this.line_a_r_lat = line_a_r_lat;
		}
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
		public double getLine_a_r_lon() {
			return line_a_r_lon;
		}

		public void setLine_a_r_lon(double line_a_r_lon) {
			this.line_a_r_lon = line_a_r_lon;
		}

		public boolean isUse_google() {
			return use_google;
		}

		public void setUse_google(boolean use_google) {
			this.use_google = use_google;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
		public double getLine_a_m_lat() {
			return line_a_m_lat;
		}

		public void setLine_a_m_lat(double line_a_m_lat) {
			this.line_a_m_lat = line_a_m_lat;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public double getLine_a_m_lon() {
			return line_a_m_lon;
		}

		public void setLine_a_m_lon(double line_a_m_lon) {
			this.line_a_m_lon = line_a_m_lon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public double getLine_b_m_lon() {
			return line_b_m_lon;
		}

		public void setLine_b_m_lon(double line_b_m_lon) {
			this.line_b_m_lon = line_b_m_lon;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

		public double getLine_b_r_lon() {
			return line_b_r_lon;
		}

		public void setLine_b_r_lon(double line_b_r_lon) {
			this.line_b_r_lon = line_b_r_lon;
		}

		public String get_id() {
			return _id;
		}

		public void set_id(String _id) {
			this._id = _id;
		}

		public int getHot_degree() {
			return hot_degree;
		}

		public void setHot_degree(int hot_degree) {
			this.hot_degree = hot_degree;
		}

		/**
		 * Static nested inside RacesBean; holds region name strings and integer identifiers, each
		 * with a plain getter and setter.
		 */
		public static class RegionDictBean {

			/**
			 * Same _id name as the field in the enclosing RacesBean, but a separate field; get_id
			 * on each class returns only its own value.
			 */
			private String _id;

			private int cid;
			private String city;
			private String city_en;
			private String country;
			private String country_en;
			private int ref_id;
			private int rid;
			private int serial;
			private String sub_city;
			private String sub_city_en;

			public String getSub_city() {
				return sub_city;
			}

			public void setSub_city(String sub_city) {
				this.sub_city = sub_city;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public int getCid() {
				return cid;
			}

			public void setCid(int cid) {
				this.cid = cid;
			}

			public String getCountry() {
				return country;
			}

			public void setCountry(String country) {
				this.country = country;
			}

			public String getCountry_en() {
				return country_en;
			}

			public void setCountry_en(String country_en) {
				this.country_en = country_en;
			}

			public int getRef_id() {
				return ref_id;
			}

			public void setRef_id(int ref_id) {
				this.ref_id = ref_id;
			}

			public String getSub_city_en() {
				return sub_city_en;
			}

			public void setSub_city_en(String sub_city_en) {
				this.sub_city_en = sub_city_en;
			}

			public String getCity_en() {
				return city_en;
			}

			public void setCity_en(String city_en) {
				this.city_en = city_en;
			}

			public int getSerial() {
				return serial;
			}

			public void setSerial(int serial) {
				this.serial = serial;
			}

			public String get_id() {
				return _id;
			}

			public void set_id(String _id) {
				this._id = _id;
			}

			public int getRid() {
				return rid;
			}

			public void setRid(int rid) {
				this.rid = rid;
			}
		}
	}
}
