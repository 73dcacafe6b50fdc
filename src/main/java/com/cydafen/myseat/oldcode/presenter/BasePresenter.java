/*
 * Declares start, the only method every presenter must provide.
 */
package com.cydafen.myseat.oldcode.presenter;

public interface BasePresenter {

    void start();

}
