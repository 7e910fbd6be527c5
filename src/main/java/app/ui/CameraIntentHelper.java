package app.ui;


public class CameraIntentHelper  {
}
