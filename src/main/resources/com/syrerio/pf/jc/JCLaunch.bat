@echo off
rem Java console start (Windows): the launch icon runs this in the install folder with the
rem install's setupEnv.bat as its argument; JCH.bat beside it starts the console.
if not "%~1"=="" call "%~1"
call "%~dp0JCH.bat"
