/*
 * Describes a selectable picture template by numeric id and thumbnail url, and exposes that url to
 * IPicture through getImageUrl. The id constants fall into a 1xx group and a 2xx group. Two
 * isNativeTemplate checks test an id against ranges of those groups.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import com.lanvitor.fengche.lib.multipic.base.IPicture;

public class Template implements IPicture {
    public static final int TEMPLATE_DISCOUNT_LOGO=101;
    public static final int TEMPLATE_CROP_SIX=102;
    public static final int TEMPLATE_TITLE_LOGO=103;
    public static final int TEMPLATE_DISCOUNT=104;
    public static final int TEMPLATE_TITLE=105;
    public static final int TEMPLATE_DESCRIBE=106;

    public static final int TEMPLATE_DISCOUNT_LOGO_OWL=201;
    public static final int TEMPLATE_CROP_SIX_OWL=202;
    public static final int TEMPLATE_TITLE_LOGO_OWL=203;
    public static final int TEMPLATE_DISCOUNT_OWL=204;
    public static final int TEMPLATE_TITLE_OWL=205;
    public static final int TEMPLATE_DESCRIBE_OWL=206;
    public static final int TEMPLATE_OWL_PRICE  =207;
    public static final int TEMPLATE_OWL_SUMMARY=208;




    private int id;
    private String thumbnailUrl;
    private boolean mSelected = false;

    /**
     * Covers 101–105, 201–205 and 207–208, so ids 106 and 206 give false here while the instance
     * method gives true. A null template throws NullPointerException.
     */
    public static boolean isNativeTemplate(Template template) {
        return (template.getId()>=TEMPLATE_DISCOUNT_LOGO&&template.getId()<=TEMPLATE_TITLE)
                ||(template.getId()>=TEMPLATE_DISCOUNT_LOGO_OWL&&template.getId()<=TEMPLATE_TITLE_OWL)
                ||(template.getId()>=TEMPLATE_OWL_PRICE&&template.getId()<=TEMPLATE_OWL_SUMMARY)
                ;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public String getImageUrl() {
        return getUrl();
    }

    public String getUrl() {
        return this.thumbnailUrl;
    }

    /**
     * Covers 101–106 and 201–208 in full; for example, id 150 or 209 gives false.
     */
    public boolean isNativeTemplate() {
        return (this.id>=TEMPLATE_DISCOUNT_LOGO&&this.id<=TEMPLATE_DESCRIBE)
                ||(this.id>=TEMPLATE_DISCOUNT_LOGO_OWL&&this.id<=TEMPLATE_OWL_SUMMARY);
    }

    @Override
    public boolean isSelected() {
        return this.mSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void setUrl(String url) {
        this.thumbnailUrl = url;
    }
}
