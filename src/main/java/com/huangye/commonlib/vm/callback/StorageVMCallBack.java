package com.huangye.commonlib.vm.callback;

/**
 * The results of a storage view model: a read (the rows, e.g. a List), an insert, a delete.
 */
public interface StorageVMCallBack {

    void getDataSuccess(Object o);

    void getDataFailure();

    void insertDataSuccess();

    void insertDataFailure();

    void deleteDataSuccess();

    void deleteDataFailure();
}
