/*
 * Query input for custom menu content: a custom code, paging through page and limit, a list of
 * CustomFilterDto conditions, and ordering through an order string and a SortEnum.
 */
package com.evtelin.connect.dto;

import com.evtelin.connect.enums.SortEnum;
import java.util.List;

public class CustomMenuContentDto {

    private String customCode;
    /**
     * page and limit are boxed Integers without defaults or range checks, so null, zero or
     * negative values pass through unchanged.
     */
    private Integer page;
    private Integer limit;
    /**
     * The filter list is stored by reference and may be null or empty.
     */
    private List<CustomFilterDto> filter;
    private String order;
    private SortEnum sort;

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

    public List<CustomFilterDto> getFilter() {
        return filter;
    }

    public void setFilter(List<CustomFilterDto> filter) {
        this.filter = filter;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public SortEnum getSort() {
        return sort;
    }

    public void setSort(SortEnum sort) {
        this.sort = sort;
    }

}
