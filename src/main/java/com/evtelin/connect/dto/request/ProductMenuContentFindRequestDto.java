/*
 * Holds productId and customCode as Strings, page and limit as boxed Integers, and filter, order
 * and sort as Strings, in a mutable bean with a plain get/set pair each.
 */
package com.evtelin.connect.dto.request;

public class ProductMenuContentFindRequestDto {

    private String productId;
    private String customCode;
    /**
     * page and limit have no default or range check, so null, zero and negative values are all
     * stored as given.
     */
    private Integer page;
    private Integer limit;
    /**
     * filter, order and sort are free-form Strings; no allowed values or syntax are enforced here.
     */
    private String filter;
    private String order;
    private String sort;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
