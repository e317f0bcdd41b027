@echo off
rem Starts the Java console as the kernel command line does, wcmd jclauncher launchJC, with the
rem options in .JCLauncher_p beside this file and then its own arguments.
set JCOPTS=
for /f "usebackq eol=# delims=" %%o in ("%~dp0.JCLauncher_p") do set JCOPTS=%%o
wcmd jclauncher launchJC %JCOPTS% %*
