/*
 * Holds one banner entry as three strings: image address, target link and a status string. The
 * constructor sets all three and the setters can replace each one.
 */
package com.obrivex.meidi.bean;

public class PxzlBannerBeanSY {
	  /**
	   * The constructor takes these values in the order imgurl, banner_status, banner_url, which
	   * differs from the order of the getters below.
	   */
	  private String  imgurl;
	    private String banner_status;
	    private String banner_url;

	    public PxzlBannerBeanSY(String imgurl, String banner_status, String banner_url) {
	        this.imgurl = imgurl;
	        this.banner_status = banner_status;
	        this.banner_url = banner_url;
	    }

	    /**
	     * 图片地址
	     */
		public String getImgurl() {
	        return imgurl;
	    }

	    public void setImgurl(String imgurl) {
	        this.imgurl = imgurl;
	    }
	    
	    /**
	     * 跳转
	     */
	    public String getbanner_url() {
	        return banner_url;
	    }

	    public void setbanner_url(String banner_url) {
	        this.banner_url = banner_url;
	    }
	    
	    /**
	     * 是否跳转
	     */
	    public String getbanner_status() {
	        return banner_status;
	    }

	    public void setbanner_status(String banner_status) {
	        this.banner_status = banner_status;
	    }

}
