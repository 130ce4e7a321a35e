package wuba.zhaobiao.common.model;

/**
 * The common type of the page models.
 */
public abstract class BaseModel {
}
