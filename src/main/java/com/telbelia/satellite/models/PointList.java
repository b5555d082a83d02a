/*
 * Keeps up to 1000 recent fixed positions, taken from the GnssData singleton, in a ring buffer
 * with a running sum and average. It converts any stored point into a metre offset from that
 * average. AddPoint must run after GnssData has been updated; while there is no fix it only clears
 * isValidNewPoint.
 */
package com.telbelia.satellite.models;

public class PointList
{
	public static final int pointNumMax=1000;
	private static final double earthRadius = 6378140.0;
	private double pointData[][];
	private int pointNum;
	private int pointCur;
	private double pointSum[];
	private double pointAve[];
	private boolean isUpdateAccuracy;
	private boolean isValidNewPoint;
	
	private static PointList sInstance=new PointList();
	
	public static PointList getInstance(){
		return sInstance;
	}
	
	public PointList()
	{
		pointData=new double[pointNumMax][2];
		pointNum=0;
		pointCur=0;
		pointSum=new double[2];
		pointAve=new double[2];
		isUpdateAccuracy=false;
		isValidNewPoint=false;
	}
	
	public void setIsUpdateAccuracy(boolean b)
	{
		isUpdateAccuracy=b;
	}
	
	public boolean getIsUpdateAccuracy()
	{
		return isUpdateAccuracy;
	}
	
	public boolean getIsValidNewPoint()
	{
		return isValidNewPoint;
	}
	
	public int getPointNum()
	{
		return pointNum;
	}
	
	public int getListLength()
	{
		if(pointNum>pointNumMax)
			return pointNumMax;
		else
			return pointNum;
	}
	
	/**
	 * Index of the newest point: pointNum-1 while the buffer fills, then the slot before pointCur
	 * with wraparound, so pointCur 0 gives 999.
	 */
	public int getCurrentPos()
	{
		int n = (pointCur - 1) % pointNumMax;
		if (pointNum < pointNumMax)
			n = pointNum - 1;
		else
			n = (pointCur - 1 + pointNumMax) % pointNumMax;
		return n;
	}
	
	/**
	 * Flat-earth approximation in metres: x grows east of the average and y grows south of it. A
	 * longitude difference of 0.0001° at the equator gives about 11.13 m.
	 */
	public double[] getDiffXY(int pos)
	{
		double d[]=new double[2];
		
		double dy=(pointAve[0]-pointData[pos][0])*Math.PI/180.0;
		double dx=(pointData[pos][1]-pointAve[1])*Math.PI/180.0;
		
		d[0]=earthRadius*Math.cos((pointAve[0])*Math.PI/180.0)*dx;
		d[1]=earthRadius*dy;
		
		return d;
	}
	
	public void AddPoint()
	{
		if(GnssData.getInstance().getFixStatus()==GnssData.Status_Not_Fixed)
		{
			isValidNewPoint=false;
			return;
		}
		else
			isValidNewPoint=true;

		if(pointNum==pointNumMax)
		{
			String s=GnssData.getInstance().transLat(0,"latitude",true);
			// transLat in mode 0 with safemode yields text such as "-31.51250000°", so dropping
			// the last character removes the degree sign before parsing.
			double lat=Double.parseDouble(s.substring(0, s.length()-1));
			s=GnssData.getInstance().transLat(0,"longitude",true);
			double lon=Double.parseDouble(s.substring(0, s.length()-1));
			
			// Once the buffer is full, the oldest value at pointCur is subtracted from the sum
			// before it is overwritten, which keeps the average over exactly 1000 points.
			pointSum[0]-=pointData[pointCur][0];
			pointSum[1]-=pointData[pointCur][1];
			pointData[pointCur][0]=lat;
			pointData[pointCur][1]=lon;
			pointSum[0]+=pointData[pointCur][0];
			pointSum[1]+=pointData[pointCur][1];
			
			pointCur=(pointCur+1)%pointNumMax;
		}
		else
		{
			String s=GnssData.getInstance().transLat(0,"latitude",true);
			double lat=Double.parseDouble(s.substring(0, s.length()-1));
			s=GnssData.getInstance().transLat(0,"longitude",true);
			double lon=Double.parseDouble(s.substring(0, s.length()-1));
			
			pointData[pointNum][0]=lat;
			pointData[pointNum][1]=lon;
			pointSum[0]+=pointData[pointNum][0];
			pointSum[1]+=pointData[pointNum][1];						
			pointNum++;
		}

		pointAve[0]=pointSum[0]/pointNum;
		pointAve[1]=pointSum[1]/pointNum;
	}
	
	public void ClearData()
	{
		pointNum=0;
		pointCur=0;
		pointSum=new double[2];
		pointAve=new double[2];
	}
}
