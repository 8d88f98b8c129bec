package com.nn.smartpark.model.api.vo;

/**
 * A car park where a visitor appointment can be made.
 */
public class ParklotVO {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
