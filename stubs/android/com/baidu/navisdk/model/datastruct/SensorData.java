// Stand-in for the Baidu navigation SDK's SensorData (com.baidu.navisdk.model.datastruct): a sensor report.
package com.baidu.navisdk.model.datastruct;

public class SensorData {
}
