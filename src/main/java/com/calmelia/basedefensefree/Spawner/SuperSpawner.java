/*
 * Holds one shared instance of each spawner in static fields, which stay null until allocate is
 * called.
 */
package com.calmelia.basedefensefree.Spawner;

public class SuperSpawner
{
	public static SparkSpawner sparkSpawner;
	public static TrailSpawner trailSpawner;
	public static NumberSpawner numberSpawner;
	public static CloudSpawner cloudSpawner;
	public static EnemyMissileSpawner enemyMissileSpawner;
	public static FireSpawner fireSpawner;

	/**
	 * Three of these constructors allocate textures through ObjectRegistry.libraryPrimative, so it
	 * must be ready before this runs.
	 */
	public static void allocate() 
	{
		sparkSpawner = new SparkSpawner();
		trailSpawner = new TrailSpawner();
		numberSpawner = new NumberSpawner();
		cloudSpawner = new CloudSpawner();
		enemyMissileSpawner = new EnemyMissileSpawner();
		fireSpawner = new FireSpawner();
	}

}
