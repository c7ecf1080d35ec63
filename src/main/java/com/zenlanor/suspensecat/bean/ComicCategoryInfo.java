package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

/**
 * The category object of ComicDetailInfo; the app reads none of its fields.
 */
public class ComicCategoryInfo implements Serializable {
}
