/*
 * Mutable holder for one nullable Boolean check state, set at construction and changeable through
 * its setter.
 */
package cn.solvoza.carya.bean;

public class CheckStateBean {
	private Boolean checkstate;

	public CheckStateBean(Boolean checkstate){
		this.checkstate = checkstate;
	}

	public Boolean getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(Boolean checkstate) {
		this.checkstate = checkstate;
	}

	

}
