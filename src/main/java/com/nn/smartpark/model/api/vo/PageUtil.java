package com.nn.smartpark.model.api.vo;

import java.util.List;

/**
 * One page of a paged list: the page number, the page size and the items of that page.
 */
public class PageUtil<T> {
    private int pagenum;
    private int pagesize;
    private List<T> list;

    public int getPagenum() {
        return pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<T> getList() {
        return list;
    }
}
