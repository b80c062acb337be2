// Stand-in for the Baidu navigation SDK's LocData (com.baidu.navisdk.model.datastruct): a location report.
package com.baidu.navisdk.model.datastruct;

public class LocData {
}
