/*
 * Drives ScriptHarness end to end. Each test puts script text into a Script, loads it into the
 * harness, exposes a Counter under the name counter, executes the script and then calls its
 * routines by name. It checks both the returned values and the Counter's own state. The first
 * script's top-level line already calls counter, so exposeObject comes before execute. The harness
 * is cleaned up after every test.
 */
package com.syrerio.pfdk.scriptharness;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * E2: the script harness loads a JavaScript, exposes a Java object to it and calls its routines.
 */
public class ScriptHarnessTest {

    /**
     * Java object handed to scripts. add keeps a running sum in total_ and returns it. initial
     * returns the word's first char. self and me both yield this same instance, so scripts can
     * compare a returned or field object with the exposed one.
     */
    public static class Counter {
        private int total_;
        public int add(int step) { total_ += step; return total_; }
        public char initial(String word) { return word.charAt(0); }
        public Counter self() { return this; }
        public Counter me = this;
    }

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets a harness of
     * its own.
     */
    private ScriptHarness harness_ = new ScriptHarness();

    @After
    public void cleanUp() {
        harness_.cleanUp();
    }

    /**
     * Names the text e2.js and loads it into the harness; each test calls this before exposing and
     * executing.
     */
    private void load(String text) throws Exception {
        Script script = new Script();
        script.setScriptText(text, "e2.js");
        harness_.loadScript(script);
    }

    @Test
    public void loadsExposesAndCallsRoutines() throws Exception {
        Counter counter = new Counter();
        // Executing runs the top-level add(1), so total_ is 1 before any routine call. step(3)
        // then adds 3 to make 4 and returns 4 * 10 = 40, as the asserts below expect.
        load("var started = counter.add(1);\n"
             + "function step(n) { return counter.add(n) * 10; }\n"
             + "function first(w) { return counter.initial(w) + '!'; }\n");
        harness_.exposeObject(counter, "counter");
        harness_.execute();

        assertTrue(harness_.has("step"));
        assertEquals(40, harness_.callIntScriptRoutine("step", new Object[] { new Integer(3) }));
        assertEquals(4, counter.total_);
        // initial("word") gives 'w', and + '!' joins it with the string to w!.
        assertEquals("w!", harness_.callScriptRoutine("first", new Object[] { "word" }));
    }

    @Test
    public void unknownRoutineAndUnmatchedArgumentsAreReported() throws Exception {
        // add takes an int. The 'x' only reaches it when wrong is called, so the failure is
        // expected at call time.
        load("function wrong() { return counter.add('x'); }\n");
        harness_.exposeObject(new Counter(), "counter");
        harness_.execute();

        try {
            // A null argument array is what these tests pass for routines that take no arguments.
            harness_.callScriptRoutine("missing", null);
            fail("a missing routine was called");
        } catch (ScriptRoutineNotFoundException expected) {
        }
        try {
            harness_.callScriptRoutine("wrong", null);
            fail("a string was passed as an int");
        } catch (ScriptExecutionException expected) {
        }
    }

    /** An object a Java method returns reaches the script as its scriptable wrapper (tracing off). */
    @Test
    public void returnedObjectIsScriptable() throws Exception {
        load("function same() { return counter.self() == counter; }\n");
        harness_.exposeObject(new Counter(), "counter");
        harness_.execute();

        assertTrue(harness_.callBooleanScriptRoutine("same", null));
    }

    /** An object a public field holds reaches the script as its scriptable wrapper (tracing off). */
    @Test
    public void fieldObjectIsScriptable() throws Exception {
        // counter.nothing names no member of Counter, so the script expects it to compare equal to
        // undefined.
        load("function same() { return counter.me == counter && counter.nothing == undefined; }\n");
        harness_.exposeObject(new Counter(), "counter");
        harness_.execute();

        assertTrue(harness_.callBooleanScriptRoutine("same", null));
    }

    /** An empty script file loads as an empty script. */
    @Test
    public void emptyScriptFileLoads() throws Exception {
        // createTempFile leaves a zero-length file, and deleteOnExit removes it when the JVM ends.
        java.io.File empty = java.io.File.createTempFile("empty", ".js");
        empty.deleteOnExit();
        Script script = new Script();
        assertEquals(0, script.loadScriptFile(empty));
    }
}
