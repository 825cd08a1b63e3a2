package com.altedor.ptf.common.ts.entity;

public class HierarchyFields {
}
