// Stand-in for the chart library (not served; see README): holds what it is given, draws nothing.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {}
