package com.zallavia.psm.to;

public class StorageInstallationTO {

}
