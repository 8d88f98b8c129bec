/*
 * Describes a parking lot offered for monthly rental: its id, name and monthly unit price, plus a
 * list of MonthlyParklotVOBaseList entries.
 */
package com.nn.smartpark.model.api.vo;

import java.util.ArrayList;

public class MonthlyParklotVO{
    private String id;
    private String name;
    /**
     * Starts at 0.0, so the getter returns zero rather than null unless setMonthlyUnitPrice is
     * called with null.
     */
    private Double monthlyUnitPrice = 0.0;
    /**
     * Null until setBaseList is called. The declared type is ArrayList, so callers must pass that
     * class and not just any List.
     */
    private ArrayList<MonthlyParklotVOBaseList> baseList;

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthlyUnitPrice(Double monthlyUnitPrice) {
        this.monthlyUnitPrice = monthlyUnitPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Double getMonthlyUnitPrice() {
        return monthlyUnitPrice;
    }

    public String getId() {
        return id;
    }

    public ArrayList<MonthlyParklotVOBaseList> getBaseList() {
        return baseList;
    }

    public void setBaseList(ArrayList<MonthlyParklotVOBaseList> baseList) {
        this.baseList = baseList;
    }
}
