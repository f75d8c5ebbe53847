/*
 * Single-method callback for handing a string from one component to another.
 */
package com.main.ecoinbox_online.adapter;

public interface SendData {
    void sendData(String data);
}
