/*
 * Checks that LevelSetup reads a level from a JSON string: the time, the stars, planets from the
 * gravities list, emitters and the goal rectangle. A level that has no time and no stars gives 0
 * and an empty list.
 */
package de.belrivex.gravitymission.pojo;

import org.junit.Test;

import static org.junit.Assert.*;

public class LevelSetupTest {
    @Test
    public void readsLevel() {
        // Single quotes are swapped for double quotes before parsing, so the keys stay unquoted
        // while the image and type values become quoted strings.
        LevelSetup s = new LevelSetup(("{time:30,stars:[{x:1,y:2}],gravities:[{x:480,y:200,strength:1.5,radius:900,"
                + "width:960,height:400,image:'p.png'}],emitters:[{x:960,y:900,w:10,h:300,amount:0.5,type:'barrel',"
                + "minDx:-20,maxDx:-10,minDy:-2,maxDy:2}],goal:{x:480,y:1400,w:320,h:300}}").replace('\'', '"'));
        assertEquals(30, s.getTime());
        assertEquals(2, s.getStars().get(0).y);
        Planet p = s.getPlanets().get(0);
        assertEquals("960 400 900 1.5 p.png", p.width + " " + p.height + " " + p.radius + " " + p.strength + " " + p.image);
        Emitter e = s.getEmitters().get(0);
        assertEquals("10 300 0.5 barrel -20 2", e.width + " " + e.height + " " + e.amount + " " + e.type + " " + e.minDx + " " + e.maxDy);
        // The goal's x, y and w, h come back as two float pairs that print as (x,y).
        assertEquals("(480.0,1400.0) (320.0,300.0)", s.getGoalStart() + " " + s.getGoalDim());

        s = new LevelSetup("{gravities:[],emitters:[],goal:{x:1,y:2,w:3,h:4}}");
        assertTrue(s.getStars().isEmpty());
        assertEquals(0, s.getTime());
    }
}
