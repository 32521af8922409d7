/*
 * Plain mutable holder of the ad id, ad type and ecpm that ReportData.from copies into a payload.
 */
package com.cyrolix;

public class ReportModel {
    public String adId;
    public String adType;
    public double ecpm;
}
